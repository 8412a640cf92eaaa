/*
 * Keeps one process-wide Volley RequestQueue and image loader. Both are created on the first
 * getInstance call and reused by every later caller, ApiClient's requests among them.
 */
package torreza.cts.com.ctsapplication.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {

    private static RequestQueueManager instance;
    private static Context appContext;

    private ImageLoader imageLoader;
    private RequestQueue requestQueue;

    private RequestQueueManager(Context context) {

        appContext = context;
        requestQueue = getRequestQueue();

        // The LruCache does not override sizeOf, so its limit of 20 counts bitmaps, not bytes, and
        // the least recently used bitmap is evicted first.
        imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {

                    private final LruCache<String, Bitmap>
                            cache = new LruCache<String, Bitmap>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });

    }

    /**
     * Synchronized, so concurrent first calls create a single instance; after that the context
     * argument is ignored.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {

        if (instance == null) {

            instance = new RequestQueueManager(context);

        }

        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {

            // Built from the application context, so the queue's lifetime is not tied to any one
            // activity.
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());

        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

}
