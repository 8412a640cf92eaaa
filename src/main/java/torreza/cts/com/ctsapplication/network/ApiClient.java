/*
 * Sends form-style HTTP requests through the shared Volley queue from RequestQueueManager and
 * reports each outcome to a ResponseListener, tagged with the Endpoint the caller gave.
 * postRequest sends one POST with no retries and treats only a body that begins with a brace as
 * success. request sends a GET or POST with Volley's default retry count and passes any body to
 * onSuccess. Both send Volley failures to onError as the error's text.
 */
package torreza.cts.com.ctsapplication.network;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * The main class for processing API requests and responses
 */
public class ApiClient {

    Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Returns as soon as the request is queued; the listener is called later, when Volley delivers
     * the result on the main thread.
     */
    public void postRequest(String url, final Map<String, String> params, final ResponseListener <String> listener, final ApiEndpoint.Endpoint endpoint) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The full body is logged under the tag MyResponse before it is classified.
                Log.d("MyResponse", response);
                // a response starting with a JSON object counts as success
                if (response.startsWith("{")) {
                    listener.onSuccess(response, endpoint);
                } else {
                    listener.onError(response, endpoint);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Timeouts, connection failures and HTTP error statuses arrive here, and the
                // listener gets the error's toString text instead of a response body.
                listener.onError(volleyError.toString(), endpoint);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this to build the form-encoded POST body.
                return params;
            }
        };

        // A 30000 ms timeout with zero retries, so a slow server gets one attempt and then an
        // error.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest);
    }


    /**
     * Unlike postRequest, a response goes to onSuccess whatever its body. A GET sends the params
     * in the query string, a POST as a form body.
     */
    public void request(String url, final Map<String, String> params, final ResponseListener <String> listener, final ApiEndpoint.Endpoint endpoint, final ApiClient.HttpMethod method) {

        String requestUrl = url;
        // With null params nothing is appended, and the URL is used as given.
        if (method == HttpMethod.GET && params != null) {
            // a GET has no body, so its params go in the query string
            Uri.Builder query = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.appendQueryParameter(param.getKey(), param.getValue());
            }
            requestUrl = query.toString();
        }

        // A null method matches neither branch, so nothing is sent and no callback fires.
        if(method == HttpMethod.GET || method == HttpMethod.POST) {
            StringRequest stringRequest = new StringRequest(method == HttpMethod.POST ? Request.Method.POST : Request.Method.GET, requestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, endpoint);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    listener.onError(volleyError.toString(), endpoint);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley reads these only to build a POST body; for a GET only the query
                    // string built above carries them.
                    return params;
                }
            };

            // Same 30000 ms timeout as postRequest, but with Volley's default retry count, so a
            // request here may be sent more than once.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest);
        }
    }

    public enum HttpMethod {
        GET, POST
    }

}
