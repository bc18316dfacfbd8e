/*
 * Reads the URI, body, API type and verb from an APIService once at construction. It keeps the
 * service itself so the response can be handed back to it.
 */
package com.valdato.snuppsdroid.data;

// Carries the request data of an APIService.
public class ServiceApiRecord extends BaseApiRecord {


    public ServiceApiRecord(APIService source) {
        super(source.getUri());
        apiService = source;
        setBody(source.getBody());
        setApiType(source.getApiType());
        setRestVerb(source.getRestVerb());
    }

    private APIService apiService;
    public APIService getApiService() {
        return apiService;
    }

    /**
     * POST is the default, but the constructor always replaces it with the service's verb.
     */
    private RestVerb restVerb = RestVerb.POST;
    public RestVerb getRestVerb() {
        return restVerb;
    }

    public void setRestVerb(RestVerb newRestVerb) {
        restVerb = newRestVerb;
    }
}
