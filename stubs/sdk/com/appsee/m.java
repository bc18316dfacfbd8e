// Stand-in for the Appsee SDK's package-private task type m, which the in-tree com/appsee/ll.java runs.
package com.appsee;

interface m {

    void D() throws Exception;
}
