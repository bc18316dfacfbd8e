/*
 * Sends the app's REST traffic and writes each reply back into the shared model objects. Resource
 * and image fetches go through doRequest, which debounces repeated fetches of one URI through the
 * requestTasks map of AtomicReference<RequestTaskHandler>. It runs FetchApiTask on the LIFO pool
 * and parses the reply by record type into models, then notifies refresh and change-list
 * listeners. Saves and image uploads run on the FIFO pool, and a 401 reply notifies the session
 * listeners once the user is no longer logged in. The cleaner thread prunes requestTasks after
 * registrations, and logout cancels pending fetches before clearing the session and cache.
 */
package com.valdato.snuppsdroid.data;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.data.shop.ShopAuthorities;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.listener.SessionListener;
import com.valdato.snuppsdroid.model.About;
import com.valdato.snuppsdroid.model.ActivityEventCollection;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.Dispatcher;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Interest;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemCollection;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelCacheManager;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.NewsEventCollection;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.SaveRecord;
import com.valdato.snuppsdroid.model.Settings;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.service.DeviceRegistrationManager;
import com.valdato.snuppsdroid.util.DeviceUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.util.WeakList;
import com.valdato.snuppsdroid.widget.ClippyFrameLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns one Session, one ConnectionManager, two thread pools and one cleaner thread per instance,
 * so the constructor starts a thread that lives as long as the instance.
 */
public class RestApiManager {

	/**
	 * Used here for username-to-userId lookups and wiped in doLogout; parsing code elsewhere in
	 * this class writes through the static ModelObject.cacheManager instead.
	 */
	private final ModelCacheManager objectCache;
	private final ConnectionManager connectionManager;
	/**
	 * Runs fetches, username lookups, API services and login tasks; queued work sits in a
	 * LifoBlockingDeque.
	 */
	private final Executor executorLIFO;
	/**
	 * Runs saves and image uploads. With this unbounded LinkedBlockingQueue, ThreadPoolExecutor
	 * adds threads above the core five only when an offer is refused, so at most five run at once
	 * and the rest start in submission order.
	 */
	private final Executor executorFIFO;
	private final Session session;
	/**
	 * Notified through onLoggedOut by checkDispatchSessionListeners; null entries are skipped
	 * while iterating.
	 */
	private final WeakList<SessionListener> sessionListeners = new WeakList<>();
	private final Configuration config;
	/**
	 * Maps a request URI to a reference holding its current handler. An empty reference is a
	 * placeholder, and compareAndSet on it decides which caller may post the fetch for that URI.
	 */
	private ConcurrentMap <String, AtomicReference<RequestTaskHandler>> requestTasks;
	/**
	 * Woken after each handler registration in doRequest to trim requestTasks.
	 */
	private RequestTasksCleaner cleaner;
	/**
	 * Created lazily by getUserSettingsUpdateHandler and reset to null after a successful settings
	 * refresh.
	 */
	private RefreshAssuredListener userSettingUpdateHandler;
	private Context context;

	/**
	 * RequestTaskHandler is a simple class to handle the fetchApiTask and the
	 * expired time of it each object retrieved from the API has its own
	 * RequestTaskHandler that handles the refreshable() and expired() methods.
	 */
	class RequestTaskHandler {
		/**
		 * Set once when the handler is created; doLogout cancels it through getFetchApiTask.
		 */
		private FetchApiTask fetchApiTask;
        /**
         * Absolute wall-clock deadline. With a 2000 ms debounce and creation at t = 10000,
         * expired() turns true after t = 12000.
         */
        private long expiredTime;

		private RequestTaskHandler(FetchApiTask fetchApiTask) {
			this.fetchApiTask = fetchApiTask;
			// doRequest creates the handler just before executing the task, so the debounce window
			// is measured from roughly the start of the fetch.
			expiredTime = System.currentTimeMillis() + config.getDebounceMillisecondsBeforeAllowAnotherModelRefreshToBackend();
		}

		public boolean expired() {
			return System.currentTimeMillis() > expiredTime;
		}

		/**
		 * True once the window has passed or the task is done or cancelled. A task still running
		 * after the window therefore counts as refreshable, and doRequest may post a second fetch
		 * for the same URI.
		 */
		public boolean refreshable() {
			return expired() || fetchApiTask == null || fetchApiTask.isFinishedBackground() ||
					fetchApiTask.getStatus().equals(AsyncTask.Status.FINISHED) || fetchApiTask.isCancelled();
		}

		public FetchApiTask getFetchApiTask() {
			return fetchApiTask;
		}
	}

	/**
	 * Background pruner for requestTasks. It sleeps in wait() until wakeUp, and each wake-up runs
	 * at most one scan. A wakeUp that arrives while a scan is in progress is not remembered, so
	 * the next scan waits for a later wakeUp.
	 */
	class RequestTasksCleaner extends Thread {
		/**
		 * Set only when wait() is interrupted; it ends both the scan loop and the outer loop.
		 */
		private boolean terminated = false;

		private RequestTasksCleaner() {
		}

		/**
		 * Must be synchronized because notify() needs the monitor held, and pause() holds it while
		 * waiting.
		 */
		public synchronized void wakeUp(){
			notify();
		}

		/**
		 * Blocks on this object's monitor until wakeUp or an interrupt; an interrupt turns the
		 * loop off permanently.
		 */
		private synchronized void pause(){
			try{
				wait();
			}
			catch (InterruptedException ex){
				terminated = true;
			}
		}

		@Override
		public void run() {
			while (!terminated) {
				// ... wait until we get a wake up call before doing anything
				pause();

				// Scans only when the map exceeds the configured size. With a limit of 50, it
				// prunes at 51 entries and leaves 50 untouched.
				if (requestTasks.size() > config.getMaxSizeRequestTasksBeforeClean() ){
					Iterator<Map.Entry<String, AtomicReference<RequestTaskHandler>>> itr = requestTasks.entrySet().iterator();
					while(!terminated && itr.hasNext()) {
						Map.Entry<String, AtomicReference<RequestTaskHandler>> entry = itr.next();
						// Entries whose task can be refreshed are dropped, and so are empty
						// placeholder references. If a placeholder vanishes between doRequest's
						// putIfAbsent and get, doRequest sees a null reference and runs the fetch
						// without registering it.
						if (entry.getValue() != null && entry.getValue().get() != null){
							if (entry.getValue().get().refreshable()) {
								// ConcurrentHashMap iterators support remove and do not throw
								// while other threads update the map.
								itr.remove();
							}
						}
						else {
							itr.remove();
						}
					}
				}
			}
		}
	}


	/**
	 * The cleaner is started last, after requestTasks exists, because its loop reads that map and
	 * doRequest calls cleaner.wakeUp.
	 */
	public RestApiManager(Application context, ModelCacheManager cacheManager, Configuration configuration) {
		this.context = context;
		config = configuration;
        this.objectCache = cacheManager;
		this.connectionManager = new ConnectionManager(configuration, context);
        session = new Session(context,connectionManager,configuration);
        this.requestTasks = new ConcurrentHashMap<>();

        // Five core threads, up to twenty, and idle threads above the core are dropped after 30
        // seconds.
        executorLIFO = new ThreadPoolExecutor(5//min
                                           ,20//max
                                           ,30//keep alive
                                           ,TimeUnit.SECONDS
                                           ,new LifoBlockingDeque<>());

        executorFIFO = new ThreadPoolExecutor(5//min
                , 20//max
                , 30//keep alive
                , TimeUnit.SECONDS
                , new LinkedBlockingQueue<>());


        cleaner = new RequestTasksCleaner();
        cleaner.start();


	}

	public void addSessionListener(SessionListener sessionListener){
		sessionListeners.add(sessionListener);
	}

	public void removeSessionListener(SessionListener sessionListener){
		sessionListeners.remove(sessionListener);
	}

    public Executor getExecutorLIFO() {
        return executorLIFO;
    }

    public Executor getExecutorFIFO() {
        return executorFIFO;
    }

    public Session getSession()
    {
        return session;
    }

	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	/**
	 * Besides answering, this call refreshes a partial "me" user, its profile, stats and settings.
	 * Every caller, including registerDevice, requestDeleteAccount and
	 * checkDispatchSessionListeners, can trigger those requests. The static cache manager must
	 * exist first because User.get relies on it.
	 */
	public boolean isLoggedIn() {
		boolean isLoggedInOrLogout = session.isLoggedInOrLogout(this);
		if (isLoggedInOrLogout && session.getUserId() != null && ModelObject.cacheManager != null) {
			// refresh a partial "me" right away
			User me = User.get(session.getUserId());
			if (me.isPartial()) {
				me.refresh();
				me.getProfile().refresh();
				me.getStats().refresh();
				// The settings refresh uses the shared handler, which pushes the device locale to
				// the server when the two differ.
				me.getSettings().refreshAssured(getUserSettingsUpdateHandler());
			}
		}

		return isLoggedInOrLogout;
	}

    public void syncCacheManager() {
        session.syncCacheManager();
    }

	/**
	 * Fetches the model at its own URI with no listener and no aggregation flag.
	 */
	public void requestResource(Model model) {
		requestResource(model, null);
	}

	public void requestImageResource(final BaseImageObject model, final String uri, final int imageResourceId) {
		requestImageResource(model, uri, imageResourceId, null);
	}

	/**
	 * The disk cache is read off the main thread first. The network request is only issued on a
	 * miss, and onPostExecute runs on the main thread, where the image is set (and the listener told
	 * of the success, as on the network path) or the request is queued.
	 */
	public void requestImageResource(final BaseImageObject model, final String uri, final int defaultImageResourceId, final RefreshAssuredListener refreshAssuredListener) {
		// AsyncTask.execute() uses the default serial executor, so disk-cache reads from all such
		// calls run one at a time off the main thread.
		AsyncTask<Void, Void, Bitmap> storeTask = new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// Relies on the static ModelObject.cacheManager being set; a miss returns null and
				// leads to the network path.
				return ModelObject.cacheManager.imageCache.getBitmapFromDiskCache(uri);
			}

			@Override
			protected void onPostExecute(Bitmap b) {
				if (b == null) {
					RestAPIRecord record = new RestAPIRecord(model, uri, RestAPIRecord.Type.IMAGE);
					record.addPolicy(new LogoutPolicy());
					record.addPolicy(RetryPolicy.forVerb(RestVerb.GET));
					// The default image resource id rides on the record into the network request.
					record.setObject(defaultImageResourceId);
                    record.setRefreshAssuredListener(refreshAssuredListener);
					doRequest(record);
				} else {
					model.setImage(b);
					if (refreshAssuredListener != null) {
						// The cache hit reports success with a new IMAGE record that carries no
						// response, unlike the network path, which passes the fetched record.
						refreshAssuredListener.onRefreshSuccess(new RestAPIRecord(model, uri, RestAPIRecord.Type.IMAGE));
					}
				}

			}
		};

		storeTask.execute();
	}

	public void requestResource(Model model, String uri) {
		requestResource(model, uri, null);
	}

	public void requestResource(Model model, String uri, RefreshAssuredListener refreshAssuredListener) {
		requestResource(model, uri, refreshAssuredListener, null);
	}

	/**
	 * Builds a GET record with logout and retry policies. A non-null uri replaces the model's own
	 * URI and thereby changes the debounce key used by doRequest. The doAggregations value is
	 * stored as given, null included.
	 */
	public void requestResource(Model model, String uri, RefreshAssuredListener refreshAssuredListener, Boolean doAggregations) {
		RestAPIRecord record = new RestAPIRecord(model);
		record.addPolicy(new LogoutPolicy());
        record.addPolicy(RetryPolicy.forVerb(RestVerb.GET));
		record.setDoAggregations(doAggregations);
		if (null != uri) {
			record.setUri(uri);
		}
		record.setRefreshAssuredListener(refreshAssuredListener);

		doRequest(record);
	}

    /**
     * A JSONException from building the service is only logged, so the caller gets no signal that
     * the refresh never started.
     */
    public void launchItemListingRefresh(final Item item) {
        try {
            ShopLookupItemsService shopLookupItemsService = new ShopLookupItemsService(context, item);
            launchAPIService(shopLookupItemsService);
        } catch (JSONException jsonException) {
            LogUtil.warn("Unable to refresh Item listing " + item + " : " + jsonException);
            jsonException.printStackTrace();
        }
    }

    public void launchAggregations(final Model model) throws JSONException {
		launchAggregations(model, null);
	}

	/**
	 * Each assembled aggregation record goes through doRequest. Then at most one shop-lookup
	 * service starts, picked by the model's type; for any other type no service runs.
	 */
	public void launchAggregations(final Model model, List<ModelObject> callerIdentities) throws JSONException {
		new StringBuilder("Launch Aggregations... ").append(model.toString());
        List<RestAPIRecord> aggrs = AggregationsRequestBodyAssembler.assemble(model);
        for (RestAPIRecord aggr : aggrs) {
			doRequest(aggr);
		}

        // SMELLS: Probably want to move this to an array of Aggregation launcher objects
        ShopLookupItemsService shopLookupItemsService = null;
        if (model instanceof Item) {
            shopLookupItemsService = ShopLookupItemsService.get(context, (Item) model);
        } else if (model instanceof ItemCollection) {
            shopLookupItemsService = ShopLookupItemsService.get(context, (ItemCollection)model, true);
        } else if (model instanceof NewsEventCollection) {
            shopLookupItemsService = ShopLookupItemsService.get(context, (NewsEventCollection)model, true);
        } else if (model instanceof ActivityEventCollection) {
            shopLookupItemsService = ShopLookupItemsService.get(context, (ActivityEventCollection)model, true);
        }
        if (shopLookupItemsService != null) {
            launchAPIService(shopLookupItemsService);
        }
	}

	/**
	 * The record gets only a POST retry policy and no LogoutPolicy; the private overload re-runs
	 * itself with the same record on retry.
	 */
	public void loginEmail(String username, String password, RestListener restListener){
		LoginRecord record = new LoginRecord(username, password);
		record.addPolicy(RetryPolicy.forVerb(RestVerb.POST));
		loginEmail(record, restListener);
	}

	public void passwordLost(String username, RestListener restListener){
		LoginRecord record = new LoginRecord(username);
        record.addPolicy(RetryPolicy.forVerb(RestVerb.POST));
		passwordLost(record, restListener);
	}

	/**
	 * Notifications are cleared first. If no NotificationManager is returned, or the session has
	 * no user id from its cookie, the method stops there and doLogout does not run. Otherwise
	 * doLogout runs after deregistration on both success and failure, so a failed deregistration
	 * does not block logout.
	 */
	public void logout(@NotNull Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null) return;
		notificationManager.cancelAll();

		if (session.getUserIdFromCookie() == null) return;

		// Device should be de-registered before logging out
		DeviceRegistrationManager deviceRegistrationManager = new DeviceRegistrationManager(context);
		deviceRegistrationManager.deRegisterDevice(new RestListener() {
			@Override
			public void onSuccess(UpdateRecord updateRecord) {
				doLogout();
			}

			@Override
			public void onFailure(UpdateRecord updateRecord) {
				doLogout();
			}
		});

	}

	/**
	 * On a cache hit the listener is called synchronously on the caller's thread. On a miss a
	 * lookup task runs on the LIFO pool and is not debounced through requestTasks, so repeated
	 * misses each send a request.
	 */
	public void requestUserId(final String username, final UsernameLookupListener listener) {
        String userId = objectCache.userIdFromUsername(username);
        if (userId != null) {
            new StringBuilder("Username found on cache: ").append(username).append("=").append(userId);
            if (listener != null) {
                listener.onSuccess(username, userId);
            }
        }
        else {
            RestAPIRecord record = new RestAPIRecord("/lookupuser/" + username, RestAPIRecord.Type.USERNAME_LOOKUP);
            record.addPolicy(new LogoutPolicy());
            record.addPolicy(RetryPolicy.forVerb(RestVerb.POST));

            new FetchApiTask(session, record) {

                @Override
                void onRetry(RestAPIRecord record) {
                    // A retry restarts from the cache check, so a mapping cached meanwhile by
                    // another lookup is used without a new request.
                    requestUserId(username, listener);
                }

                @Override
                protected void onFetched(RestResponse response) throws JSONException {
                    if (!isCancelled()) {
                        new StringBuilder("Username lookup response: ").append(response.toString());
                        JSONObject responseJson = response.getBody() == null ? null : new JSONObject(response.getBody());
                        // Only status 200 with a body counts as success; any other status or an
                        // empty body reaches onFailure with the raw response.
                        if (response.getStatusCodeValue() == 200 && responseJson != null) {
                            String userId = responseJson.optString("userId");
                            // Caches the mapping so later calls for this username return at once.
                            objectCache.addUserIdForUsername(username, userId);

                            if (listener != null) {
                                listener.onSuccess(username, userId);
                            }
                        } else {
                            LogUtil.warn("Username request error on " + username, RestApiError.USERNAME_LOOKUP_URI_NOT_301.toString());
                            if (listener != null) {
                                listener.onFailure(username, response);
                            }
                        }
                    }
                }

                @Override
                protected void onResponseError(RestResponse response) {
                    super.onResponseError(response);
                    // May notify session listeners of logout before the lookup listener hears of
                    // the failure.
                    checkDispatchSessionListeners(response);
                    if (listener != null) {
                        listener.onFailure(username, response);
                    }
                }
            }.executeOnExecutor(getExecutorLIFO());
        }
    }

	/**
	 * Wraps the service in a record and runs it on the LIFO pool. Success means status 200 with a
	 * non-empty JSON body, or 204 with any body. For example, a 200 with an empty body goes to
	 * service.onResponseError.
	 */
	public void launchAPIService(final APIService service) {
		new StringBuilder("Service requested: ").append(service.toString());

		ServiceApiRecord record = new ServiceApiRecord(service);
        ServiceApiTask task = new ServiceApiTask(session, record) {

			@Override
			protected void onFetched(RestResponse response) throws JSONException {
				if (!isCancelled()) {
					JSONObject responseJson = response.getBody() != null && !response.getBody().isEmpty() ? new JSONObject(response.getBody()) : null;

                    if (response.getStatusCodeValue() == 200 && responseJson != null
							|| response.getStatusCodeValue() == 204) {
						service.handleResponse(response);
					} else {
						service.onResponseError(response);
					}
				}
			}

			@Override
			protected void onResponseError(RestResponse response) {
				super.onResponseError(response);
                service.onResponseError(response);
				LogUtil.warn("...Service request failed");
			}

		};
		task.executeOnExecutor(getExecutorLIFO());
	}

	/**
	 * A null record is ignored without a callback. checkChanged runs on the calling thread before
	 * the task is queued, and a retry calls save again, which re-runs checkChanged.
	 */
	public void save(SaveRecord saveRecord) {
		if (saveRecord == null) return;

		new StringBuilder("Save requested: ").append(saveRecord.toString());

		final Model model = saveRecord.getObject();
		final SaveRecord record = saveRecord;

		if (model != null) {
			model.checkChanged();
		}

        SaveApiTask task = new SaveApiTask(session, record) {

			@Override
			void onRetry(SaveRecord record) {
				save(record);
			}

			@Override
			protected void onFetched(RestResponse response) throws JSONException {
				if (!isCancelled()) {
					new StringBuilder("Save response: ").append(record.toString());

					// The model and cache change only for statuses below 300. POST or PUT with a
					// JSON body refills the model and re-caches it, and DELETE removes it from the
					// cache. For example, a DELETE answered 204 with a listener set removes the
					// model and calls onSuccess, but fires no deleted listeners.
					if (model != null && response.getStatusCodeValue() < 300) {
						JSONObject responseJson = response.getJson();
						if (responseJson != null && (record.getVerb() == RestVerb.POST || record.getVerb() == RestVerb.PUT)) {
							try {
								model.setFromJson(responseJson);
								ModelObject.cacheManager.put(model);
							} catch (JSONException e) {
								response.setException(e);
								if (record.getListener() != null) {
									record.getListener().onFailure(new UpdateRecord(response));
								}
								return;
							}
						} else if (record.getVerb() == RestVerb.DELETE) {
							ModelObject.cacheManager.remove(model);
							if (record.getListener() == null) model.dispatchToDeletedListeners();
						}
					}

					// A JSON parse failure has reported onFailure and returned above; onSuccess is
					// called for every other response, also for non-2xx statuses.
					if (record.getListener() != null) {
						record.getListener().onSuccess(new UpdateRecord(record, response));
					}
				} else {
					new StringBuilder("...Save request cancelled: ").append(record.toString());
				}
			}

			@Override
			protected void onResponseError(RestResponse response) {
				super.onResponseError(response);
				LogUtil.warn("Save request error: " + response.toString() + " on " + record.getUri());
				// Runs before the save listener's onFailure, so session listeners may see the
				// logout first.
				checkDispatchSessionListeners(response);
				if (record.getListener() != null) {
					record.getListener().onFailure(new UpdateRecord(record, response));
				}
			}
		};

		new StringBuilder("Save request starting... ").append(record.toString());
        task.executeOnExecutor(getExecutorFIFO());
	}

	public void sendFeedback(final String message, RestListener listener) {
		sendFeedback(message, null, listener);
	}

    /**
     * Posts an empty string body with no model attached, so nothing is written back into a model.
     */
    public void inviteLink(String userId, RestListener listener) {
        String inviteUrl = "/users/" + userId + "/inviteurl";
        save(new SaveRecord(inviteUrl, RestVerb.POST, "", null, listener));
    }

    /**
     * A null target returns with no callback. The body always has targetRestURI and adds a mediums
     * array only when at least one medium has a non-null name; an empty or null set leaves the key
     * out.
     */
    public void shareLink(Model targetModel, Set<ShareMedium> mediums, RestListener listener) {
        if (targetModel == null) return;
        JSONObject shareLinkBody = new JSONObject();

        // mandatory items
        try {
            shareLinkBody.put("targetRestURI", targetModel.getUri());
            // optional items

            if (mediums != null && mediums.size() > 0) {
                List<String> mediumNames = new ArrayList<>();
                for (ShareMedium shareMedium : mediums) {
                    if (shareMedium.getName() != null) {
                        mediumNames.add(shareMedium.getName());
                    }
                }
                if (mediumNames.size() > 0) {
                    shareLinkBody.put("mediums", new JSONArray(mediumNames));
                }
            }
            // Every backslash is stripped from the serialized text, which turns org.json's escaped
            // slashes back into plain ones: "\/items\/7" becomes "/items/7".
            save(new SaveRecord("/sharedlink", RestVerb.POST, shareLinkBody.toString().replaceAll("\\\\", ""), targetModel, listener));

        } catch (JSONException jsonException) {
            if (listener != null) {
                RestResponse response = new RestResponse(jsonException);
                listener.onFailure(new UpdateRecord(response));
            }
        }
    }

    /**
     * Posts device, app version, SDK level and the message to the session user's feedback URI,
     * attaching the model as the save target when given.
     */
    public void sendFeedback(final String message, Model model, RestListener listener) {

		JSONObject feedbackBody = new JSONObject();

		try {
			feedbackBody.put("device", DeviceUtil.summaryShort);
			feedbackBody.put("version", DeviceUtil.appVersionSummary);
			feedbackBody.put("os", DeviceUtil.versionSDK);
			feedbackBody.put("message", message);

			if (model != null) {
				// Drops the first character of the URI, so "/items/5" is sent as "items/5"; the
				// model's URI must be non-empty.
				feedbackBody.put("content", model.getUri().substring(1));
			}

			save(new SaveRecord("/users/" + getSession().getUserId() + "/feedback", RestVerb.POST, feedbackBody.toString(), model, listener));
		} catch (JSONException jsonException) {
			RestResponse response = new RestResponse(jsonException);
			listener.onFailure(new UpdateRecord(response));
		}
	}

	/**
	 * Uses isLoggedIn, so it may also start the partial-user refreshes. The token is read only to
	 * build the log text, and a failure is logged without reaching any caller.
	 */
	public void registerDevice(@NonNull String registrarUri, @NonNull JSONObject deviceJson) {
		if (!isLoggedIn()) {
			LogUtil.warn("Cannot perform this operation for anonymous user.");
			return;
		}

		final String registrationId = deviceJson.optString("token", "");

		save(new SaveRecord(registrarUri,
                RestVerb.POST,
                deviceJson.toString(),
                null,
                new RestListener() {
                    @Override
                    public void onSuccess(UpdateRecord updateRecord) {
                        String message = String.format("Registered registrationId: %s", registrationId);
                    }

                    @Override
                    public void onFailure(UpdateRecord updateRecord) {
                        String message = String.format("Error registering registrationId: %s", registrationId);
                        LogUtil.error(message);
                    }
                }));
	}

	/**
	 * Checks session.isLoggedIn directly, so unlike registerDevice it starts no user refreshes.
	 * The registration id is URL-encoded before appending, so "a:b" becomes "a%3Ab".
	 */
	public void deRegisterDevice(@NotNull String removeURIPrefix, @NonNull String registrationId, RestListener listener) {
		if (!session.isLoggedIn()) {
			LogUtil.warn("Cannot perform this operation for anonymous user.");
			return;
		}

        String removeURI = removeURIPrefix + URLEncoder.encode(registrationId);
        save(new SaveRecord(removeURI, RestVerb.DELETE, null, null, listener));
	}

	/**
	 * Runs on the FIFO pool after earlier saves are queued. The JSON passed to onFetched, not the
	 * raw body, is what updates the model.
	 */
	public void uploadImage(SaveRecord record, byte[] imageData) {
		UploadImageApiTask saveImageApiTask = new UploadImageApiTask(record, imageData, session) {

			@Override
			protected void onFetched(RestResponse response, JSONObject json) throws JSONException {

				if (!isCancelled() && !isCancelled()) {
					new StringBuilder("...Save Image request completed: ").append(record.getUri());

					if (record.getObject() != null) {
						Model model = record.getObject();

						// The model is updated only for a status below 300 on POST or PUT. The
						// listener is then told of success unless the JSON failed, as in save.
						if (response.getStatusCodeValue() < 300
								&& (record.getVerb() == RestVerb.POST || record.getVerb() == RestVerb.PUT)) {
							try {
								model.setFromJson(json);
								ModelObject.cacheManager.put(model);
							} catch (JSONException e) {
								response.setException(e);
								if (record.getListener() != null) {
									record.getListener().onFailure(new UpdateRecord(response));
								}
								return;
							}
						}
					}

					if (record.getListener() != null) {
						record.getListener().onSuccess(new UpdateRecord(record, response));
					}

				}
			}

			@Override
			protected void onResponseError(RestResponse response) {
				super.onResponseError(response);
				// As in save, session listeners are checked before the record's listener hears of
				// the failure.
				LogUtil.warn("Save Image request error: " + response.toString() + " on " + record.getUri());
				checkDispatchSessionListeners(response);
				if (record.getListener() != null) {
					record.getListener().onFailure(new UpdateRecord(record, response));
				}
			}
		};

		saveImageApiTask.executeOnExecutor(getExecutorFIFO());

	}

	/**
	 * The URI uses User.getMe()'s id, while sendFeedback uses the session's user id.
	 */
	public void requestDeleteAccount(RestListener listener) {
		if (!isLoggedIn()) {
			LogUtil.warn("Cannot perform this operation for anonymous user.");
			return;
		}

		SaveRecord saveRecord = new SaveRecord(String.format("/users/%s/requestdelete", User.getMe().getUserId()), RestVerb.POST, null, null, listener);
		save(saveRecord);
	}

	/**
	 * Pending fetches are cancelled before the cache is cleared. A cancelled task's onFetched sees
	 * isCancelled and skips parsing, so it cannot write models back into the emptied cache. The
	 * map entries themselves stay in place.
	 */
	private void doLogout() {

		Iterator<Map.Entry<String, AtomicReference<RequestTaskHandler>>> iter = requestTasks.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<String, AtomicReference<RequestTaskHandler>> entry = iter.next();
			// cancel every pending request except the About one
			if (!entry.getKey().equals(About.get().getUri()) && entry.getValue() != null
					&& entry.getValue().get() != null) {
				entry.getValue().get().getFetchApiTask().cancel(true);
			}
		}

		// Session logout, cache clearing and view-state clearing run only after every cancel has
		// been requested.
		getSession().logout();

		objectCache.clearCache();
		ClippyFrameLayout.clippyManager.clearStates();
	}

	/**
	 * The retry hook rebuilds the whole task with the same record and listener; the login call
	 * itself runs inside the task's onExecute.
	 */
	private void loginEmail(LoginRecord record, RestListener restListener){
		SimpleRestApiTask.create(session, record, restListener)
			.onRetry(policy -> loginEmail(record, restListener))
			.onExecute(session -> session.login(record.getUsername(), record.getPassword()))
			.executeOnExecutor(getExecutorLIFO());
	}

	private void passwordLost(LoginRecord record , RestListener restListener){
		SimpleRestApiTask.create(session, record, restListener)
			.onExecute(session -> session.passwordLost(record.getUsername()) )
			.onRetry(retryPolicy -> passwordLost(record,restListener))
			.executeOnExecutor(getExecutorLIFO());
	}

	/**
	 * Both conditions must hold: a 401 that arrives while the session still counts as logged in
	 * notifies nobody. Calling isLoggedIn here can also start the partial-user refreshes.
	 */
	private void checkDispatchSessionListeners(RestResponse response) {
		if (response.getStatusCodeValue() == 401 && !isLoggedIn()) {
			for (SessionListener listener : sessionListeners) {
				if (listener != null) {
					listener.onLoggedOut();
				}
			}
		}
	}

	/**
	 * Debounces per URI. The first request for "/items/1" adds an empty reference, finds no
	 * handler, and its compareAndSet(null, null) succeeds, so a task is built and registered. A
	 * second request 500 ms later with a 2000 ms window finds a running handler that is not
	 * expired and is dropped. Two simultaneous callers may both build tasks, but only one
	 * compareAndSet(null, handler) wins, and only the winner executes.
	 */
	private void doRequest(final RestAPIRecord record) {
		final String requestedKey = record.getUri();
		AtomicReference<RequestTaskHandler> requestedAtomicReferenceTask = null;
		RequestTaskHandler requestedTask = null;
		boolean canExecute = false;

		// Aggregate records skip the map entirely, so both references stay null and the fetch
		// always executes with no debounce.
		if (!record.isAggregate()) {

			// atomically add an empty reference for this uri if none exists yet, then read
			// the handler currently registered for it (if any) to debounce repeated requests.
			requestTasks.putIfAbsent(requestedKey, new AtomicReference<>());
			//fetch the object from the concurrent hashmap
			requestedAtomicReferenceTask = requestTasks.get(requestedKey);
			//fetch the task from the AtomicReference
			if (requestedAtomicReferenceTask != null) {
				requestedTask = requestedAtomicReferenceTask.get();
			}
		}

		if (requestedTask == null || requestedTask.refreshable()) {
			// This is the case where requestTasks for that object is null or "refreshable()" returns TRUE
			// we are about to post a new fetch task
			canExecute = requestedAtomicReferenceTask == null || requestedAtomicReferenceTask.compareAndSet(requestedTask, null);

			if (canExecute) {
                FetchApiTask task = new FetchApiTask(session, record) {

					@Override
					void onRetry(RestAPIRecord record) {
						doRequest(record);
					}

					@Override
					protected void onFetched(RestResponse response) throws JSONException {

						if (!isCancelled()) {
							// Paired with the finally block, so refresh dispatching resumes even
							// when parsing throws.
							Dispatcher.suspendDispatchRefreshes(true);

							try {

								switch (record.getType()) {

									case RESOURCE:

										// The model is reset and filled before aggregations
										// launch, so the aggregation requests are built from the
										// new data, and the listener hears of success last.
										record.getModel().resetLastRefreshed();
										new StringBuilder("...Completed: ").append(record.getModel().toString());
										new StringBuilder("Response: ").append(record.getModel().toString()).append(" = ").append(response.toString());
										record.getModel().setFromJson(response);

										// Assemble and launch aggregations
										if (record.isDoAggregations()) {
											launchAggregations(record.getModel());
										}
										if (record.getRefreshAssuredListener() != null) {
											record.getRefreshAssuredListener().onRefreshSuccess(record);
										}
										break;

									case IMAGE:
										record.getModel().resetLastRefreshed();
										new StringBuilder("...Completed: ").append(record.getModel().toString()).append(" ").append(record.getUri());
										// The bitmap comes from the record's stored response. When
										// it is null, neither a success nor a failure is reported.
										if (record.getResponse().getBitmapBody() != null) {
											((BaseImageObject) record.getModel()).setImage(record.getResponse().getBitmapBody());
											if (record.getRefreshAssuredListener() != null) {
												record.getRefreshAssuredListener().onRefreshSuccess(record);
											}
										}
										break;

									// Each entry is found or created by id and filled in place.
									// Listeners fire once after the loop and only when the array
									// is non-empty. getJSONArray throws JSONException when the key
									// is absent, which leaves onFetched.
									case SNUPPDATES_LOOKUP:
										new StringBuilder("Response: ").append(response.toString());
										JSONObject snuppdatesResponse = response.getJson();
										if (snuppdatesResponse != null) {
											JSONArray snuppdateArray = snuppdatesResponse.getJSONArray("snuppdates");
											if (snuppdateArray != null) {
												for (int i = 0; i < snuppdateArray.length(); i++) {
													JSONObject snuppdateJson = (JSONObject) snuppdateArray.get(i);

													String userId = snuppdateJson.optString("userId");
													String snuppdateId = snuppdateJson.optString("snuppdateId");
													Snuppdate snuppdate = Snuppdate.get(userId, snuppdateId);
													snuppdate.readFromJson(snuppdateJson);

												}
												if (snuppdateArray.length() > 0) {
													if (record.getModel() != null) {
														record.getModel().dispatchToRefreshListeners();
													}
													if (record.getChangeList() != null) {
														record.getChangeList().dispatchToChangeListListeners();
													}
												}
											}
										}

										break;

									case SHELVES_LOOKUP:
										new StringBuilder("Response: ").append(response.toString());
										JSONObject shelvesResponse = response.getJson();
										if (shelvesResponse != null) {
											JSONArray shelvesArray = shelvesResponse.getJSONArray("shelves");
											if (shelvesArray != null) {
												for (int i = 0; i < shelvesArray.length(); i++) {
													JSONObject shelfJson = (JSONObject) shelvesArray.get(i);

													String userId = shelfJson.optString("userId");
													String shelfId = shelfJson.optString("shelfId");
													Shelf shelf = Shelf.get(userId, shelfId);
													shelf.readFromJson(shelfJson);

												}
												if (shelvesArray.length() > 0) {
													if (record.getModel() != null) {
														record.getModel().dispatchToRefreshListeners();
													}
													if (record.getChangeList() != null) {
														record.getChangeList().dispatchToChangeListListeners();
													}
												}
											}
										}

										break;

									// Unlike the other lookups, the change list gets a CHANGE_ALL
									// change instead of a plain listener dispatch.
									case ITEMS_LOOKUP:
                                        new StringBuilder("Response: ").append(response.toString());
										JSONObject itemsResponse = response.getJson();
										if (itemsResponse != null) {
											JSONArray itemArray = itemsResponse.getJSONArray("items");
											if (itemArray != null) {
												for (int i = 0; i < itemArray.length(); i++) {
													JSONObject itemJson = (JSONObject) itemArray.get(i);

													String userId = itemJson.optString("userId");
													String itemId = itemJson.optString("itemId");
													Item item = Item.get(userId, itemId);
													item.readFromJson(itemJson);

												}
												if (itemArray.length() > 0) {
													if (record.getModel() != null) {
														record.getModel().dispatchToRefreshListeners();
													}
													if (record.getChangeList() != null) {
														record.getChangeList().changed(new Change(Change.ChangeType.CHANGE_ALL));
													}
												}
											}
										}

										break;

									// The parent is chosen by which key is present: snuppdateId
									// first, then itemId, and otherwise a group post built from
									// groupId and postId.
									case COMMENTS_LOOKUP:
										new StringBuilder("Response: ").append(response.toString());

										JSONObject commentsResponse = response.getJson();
										if (commentsResponse != null) {
											JSONArray commentArray = commentsResponse.getJSONArray("comments");
											if (commentArray != null) {
												for (int i = 0; i < commentArray.length(); i++) {
													JSONObject commentJson = (JSONObject) commentArray.get(i);

													String userId = commentJson.optString("userId"),
														commentId = commentJson.optString("commentId");
													Comment comment;

													if (commentJson.has("snuppdateId")) {
														Snuppdate snuppdate = Snuppdate.get(userId, commentJson.optString("snuppdateId"));
														comment = Comment.get(snuppdate, commentId);
													} else if (commentJson.has("itemId")) {
														Item item = Item.get(userId, commentJson.optString("itemId"));
														comment = Comment.get(item, commentId);
													} else {
														GroupPost groupPost = GroupPost.get(commentJson.optString("groupId"), commentJson.optString("postId"));
														comment = Comment.get(groupPost, commentId);
													}
													comment.readFromJson(commentJson);

												}
												if (commentArray.length() > 0) {
													if (record.getModel() != null) {
														record.getModel().dispatchToRefreshListeners();
													}
													if (record.getChangeList() != null) {
														record.getChangeList().dispatchToChangeListListeners();
													}
												}
											}
										}

										break;

									case USERS_LOOKUP:
										new StringBuilder("Response: ").append(response.toString());
										JSONObject usersResponse = response.getJson();
										if (usersResponse != null) {
											JSONArray userArray = usersResponse.getJSONArray("users");
											if (userArray != null) {
												for (int i = 0; i < userArray.length(); i++) {
													JSONObject userJson = (JSONObject) userArray.get(i);

													String userId = userJson.optString("userId");
													User user = User.get(userId);
													user.readFromJson(userJson);

												}
												if (userArray.length() > 0) {
													if (record.getModel() != null) {
														record.getModel().dispatchToRefreshListeners();
													}
													if (record.getChangeList() != null) {
														record.getChangeList().dispatchToChangeListListeners();
													}
												}
											}
										}

										break;

									case INTERESTS_LOOKUP:
										new StringBuilder("Response: ").append(response.toString());
										JSONObject interestsResponse = response.getJson();
										if (interestsResponse != null) {
											JSONArray interestArray = interestsResponse.getJSONArray("interests");
											if (interestArray != null) {
												for (int i = 0; i < interestArray.length(); i++) {
													JSONObject interestJson = (JSONObject) interestArray.get(i);

													String genre = interestJson.optString("interestId");
													Interest interest = Interest.get(genre);
													interest.readFromJson(interestJson);

												}
												if (interestArray.length() > 0) {
													if (record.getModel() != null) {
														record.getModel().dispatchToRefreshListeners();
													}
													if (record.getChangeList() != null) {
														record.getChangeList().dispatchToChangeListListeners();
													}
												}
											}
										}

										break;

									// Only Item, ItemCollection and NewsEventCollection models are
									// handled; any other model type is left untouched.
									case SHOP_LISTING_LOOKUP:
										Model model = record.getModel();

										if (model instanceof Item) {
											// Process lookup listing response on item
											processShopListingLookupResponse(response, (Item)record.getModel());

										} else if (model instanceof ItemCollection) {
											processShopListingLookupForItems(response, ((ItemCollection)model).getItems());

										} else if (model instanceof NewsEventCollection) {
											// Process lookup listing response on items having new events.
											NewsEventCollection collection = (NewsEventCollection) model;
											List<NewsEvent> events = collection.getNewsEvents();
											for (NewsEvent event : events) {
												processShopListingLookupForItems(response, event.getItems());
											}
										}
										break;

									// Aggregations launch before the reply is parsed, the reverse
									// of the RESOURCE order. Members are filled with setFromJson
									// rather than readFromJson.
									case GROUPS_LOOKUP:
										new StringBuilder("Response: ").append(response.toString());
										// Assemble and launch aggregations
										if (record.isDoAggregations()) {
											launchAggregations(record.getModel());
										}
										JSONObject groupsResponse = response.getJson();
										if (groupsResponse != null) {
											JSONArray groupMemberArray = groupsResponse.getJSONArray("groups");
											if (groupMemberArray != null) {
												for (int i = 0; i < groupMemberArray.length(); i++) {
													JSONObject groupMemberJson = groupMemberArray.getJSONObject(i);

													String groupId = groupMemberJson.optString("groupId");

													GroupMember groupMember = GroupMember.get(groupMemberJson.optString("userId"), groupId);
													groupMember.setFromJson(groupMemberJson);

												}
											}

											// The length check sits outside the null check on the
											// array but inside the null check on the response.
											if (groupMemberArray.length() > 0) {
												if (record.getModel() != null) {
													record.getModel().dispatchToRefreshListeners();
												}
												if (record.getChangeList() != null) {
													record.getChangeList().dispatchToChangeListListeners();
												}
											}
										}

										break;

									case GROUP_MEMBERS_LOOKUP:
										new StringBuilder("Response: ").append(response.toString());
										JSONObject groupMembersResponse = response.getJson();
										if (groupMembersResponse != null) {
											JSONArray groupMemberArray = groupMembersResponse.getJSONArray("members");
											if (groupMemberArray != null) {
												for (int i = 0; i < groupMemberArray.length(); i++) {
													JSONObject groupMemberJson = groupMemberArray.getJSONObject(i);

													String groupId = groupMemberJson.optString("groupId");

													GroupMember groupMember = GroupMember.get(groupMemberJson.optString("userId"), groupId);
													groupMember.setFromJson(groupMemberJson);
												}
											}

											if (groupMemberArray.length() > 0) {
												if (record.getModel() != null) {
													record.getModel().dispatchToRefreshListeners();
												}
												if (record.getChangeList() != null) {
													record.getChangeList().dispatchToChangeListListeners();
												}
											}
										}

										break;

									case GROUP_POSTS_LOOKUP:
										new StringBuilder("Response: ").append(response.toString());
										JSONObject groupPostsResponse = response.getJson();
										if (groupPostsResponse != null) {
											JSONArray groupPostArray = groupPostsResponse.getJSONArray("posts");
											if (groupPostArray != null) {
												for (int i = 0; i < groupPostArray.length(); i++) {
													JSONObject groupPostJson = groupPostArray.getJSONObject(i);

													String groupId = groupPostJson.optString("groupId");

													GroupPost groupPost = GroupPost.get(groupId, groupPostJson.optString("postId"));
													groupPost.setFromJson(groupPostJson);
												}
												if (groupPostArray.length() > 0) {
													if (record.getModel() != null) {
														record.getModel().dispatchToRefreshListeners();
													}
													if (record.getChangeList() != null) {
														record.getChangeList().dispatchToChangeListListeners();
													}
												}
											}
										}

										break;
								}

							} catch (OutOfMemoryError e) {
								ModelObject.cacheManager.respondToMemoryPressure("RestApiManager doRequest");
							} finally {
								Dispatcher.suspendDispatchRefreshes(false);
							}
						}
					}

					// Each item is checked against the same reply, so a collection of three items
					// dispatches its change list three times.
					private void processShopListingLookupForItems(RestResponse response, List<Item> items) throws JSONException {
						for (Item item : items) {
							processShopListingLookupResponse(response, item);
						}
					}

					// Only listings under the partnership authority whose itemId equals this
					// item's id are stored. The item's refresh listeners fire whenever the
					// listings array is non-empty, even if no listing matched.
					private void processShopListingLookupResponse(RestResponse response, Item item) throws JSONException {
						if (item == null) {
							LogUtil.error("Unable to process shop listing lookup because API record model is null.");
							return;
						}

						JSONObject responseJson = response.getJson();
						if (responseJson == null) {
							LogUtil.error("Unable to process shop listing lookup because response is empty.");
							return;
						}

						// Extract listings JSON
						JSONArray listingsArray = responseJson.getJSONArray("listings");
						if (listingsArray == null || listingsArray.length() == 0) return;


						for (int i = 0; i < listingsArray.length(); i++) {
							JSONObject listingJson = listingsArray.getJSONObject(i);
							ShopListingAuthority authority = ShopListingAuthority.fromValue(listingJson.optString("authority"));

							String itemId = listingJson.optString("itemId");

							// Fetch price information for Valdato partnership listing, if any
							if (authority == ShopListingAuthority.VALDATO && item.getItemId().equals(itemId)) {
								// getString throws JSONException when listingId is missing, which
								// aborts processing for the remaining listings and items.
								String listingId = listingJson.getString("listingId");
								ValdatoShopListing valdatoListing = ValdatoShopListing.get(item.getUserId(), item.getItemId(), listingId);
								valdatoListing.setFromJson(listingJson);
							}
						}

						item.dispatchToRefreshListeners();
						BaseChangeList changeList = record.getChangeList();
						if (changeList != null) {
							changeList.dispatchToChangeListListeners();
						}
					}

					// A 404 on an image that still carries a bitmap sets that bitmap and counts as
					// handled. Otherwise a 404 first notifies deleted listeners, then every
					// unhandled error notifies refresh-failure listeners and the record's
					// listener.
					@Override
					protected void onResponseError(RestResponse response) {
						super.onResponseError(response);
						checkDispatchSessionListeners(response);
						Model model;
						model = record.getModel();

						boolean isHandled = false;
						if (response.getStatusCodeValue() == 404) {
							if (record.getType() == RestAPIRecord.Type.IMAGE){
								if (response.getBitmapBody() != null) {
									((BaseImageObject) model).setImage(record.getResponse().getBitmapBody());
									isHandled = true;
								}
							}
						}
						if (! isHandled) {
							LogUtil.warn("Resource request error %s", response);
							LogUtil.warn("Resource request error on: %s", model);
							if (model != null) {
								if (response.getStatusCodeValue() == 404) {
									model.dispatchToDeletedListeners();
								}
								model.dispatchToRefreshFailureListeners(response);
							}
							if (record.getRefreshAssuredListener() != null) {
								record.getRefreshAssuredListener().onRefreshFailure(response);
							}
						}
					}
				};

				// Aggregate records have no reference and keep canExecute true; all others execute
				// only if this compareAndSet registers their handler.
				if (requestedAtomicReferenceTask != null) {
					// register the new task handler; fails if another request got in first
					canExecute = requestedAtomicReferenceTask.compareAndSet(null, new RequestTaskHandler(task));
					cleaner.wakeUp();
				}

				if (canExecute) {
                    new StringBuilder("Execute... ").append(record.toString());
					task.executeOnExecutor(getExecutorLIFO());
				} else {
                    new StringBuilder("...Already running: ").append(record.toString());
				}
			} else {
                new StringBuilder("...Already running: ").append(record.toString());
			}
		} else {
			if (requestedTask != null && !requestedTask.expired()) {
                new StringBuilder("...Debounced: ").append(record.toString());
			} else {
                new StringBuilder("...Already running: ").append(record.toString());
			}
		}
	}

	/**
	 * Returns the country code of the shop authority that ShopAuthorities holds for this context.
	 */
	private String getChosenShopCountryCode() {
		return ShopAuthorities.getInstance(context).getEBayAuthority().getCountryCode();
	}

	/**
	 * One handler is shared until a refresh succeeds. On success it compares the stored default
	 * locale with the device's language tag: a device on en-GB with settings "en-US" stores
	 * "en-GB" and saves without a listener. Failures leave the field set, so the same handler is
	 * reused.
	 */
	@NonNull
	private RefreshAssuredListener getUserSettingsUpdateHandler() {
		if (userSettingUpdateHandler == null) {
			userSettingUpdateHandler = new RefreshAssuredListener() {
				@Override
				public void onRefreshSuccess(RestAPIRecord refreshApiRecord) {
					Model model = refreshApiRecord.getModel();
					// The cast assumes this handler is only attached to Settings refreshes, as
					// isLoggedIn does.
					Settings settings = (Settings)model;
					String currentDefaultLocaleTag = settings.getDefaultLocale();
					String deviceDefaultLocaleTag = Locale.getDefault().toLanguageTag();
					if (!StringUtil.equals(currentDefaultLocaleTag, deviceDefaultLocaleTag)) {
						settings.setDefaultLocale(deviceDefaultLocaleTag);
						settings.save(null);
					}
					userSettingUpdateHandler = null;
				}

				@Override
				public void onRefreshFailure(RestResponse restResponse) {
				}
			};
		}
		return userSettingUpdateHandler;
	}
}
