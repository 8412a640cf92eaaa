/*
 * Tests ApiClient against ApiServer. A listener records each callback as text naming success or
 * error, the endpoint and the response, and each helper clears that list, fires one request and
 * idles the looper until a callback arrives. request covers GET and POST through the general
 * method, while post covers postRequest, which the tests expect to count only a JSON object body
 * as a success.
 */
package torreza.cts.com.ctsapplication.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torreza.cts.com.ctsapplication.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    final ApiServer api = new ApiServer();
    final List<String> calls = new ArrayList<>();
    /**
     * Records strings such as success CTSAPPVersion [1], so one equality check covers the callback
     * kind, the endpoint and the body.
     */
    final ResponseListener<String> listener = new ResponseListener<String>() {
        @Override
        public void onSuccess(String response, ApiEndpoint.Endpoint endpoint) {
            calls.add("success " + endpoint + " " + response);
        }

        @Override
        public void onError(String response, ApiEndpoint.Endpoint endpoint) {
            calls.add("error " + endpoint + " " + response);
        }
    };

    @Before
    public void startApi() throws Exception {
        // One object body and one array body make postRequest's object-only success visible.
        api.answers.put("Gate/Object", "{\"Saved\":1}");
        api.answers.put("Gate/Array", "[1]");
        api.start();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    void post(String path) throws Exception {
        calls.clear();
        new ApiClient(RuntimeEnvironment.getApplication())
                .postRequest(ApiServer.API + path, Map.of("FlagVal", "Android"), listener, ApiEndpoint.Endpoint.postContainerData);
        ApiServer.idleUntil(() -> !calls.isEmpty());
    }

    void request(ApiClient.HttpMethod method) throws Exception {
        calls.clear();
        new ApiClient(RuntimeEnvironment.getApplication())
                .request(ApiServer.API + "Gate/Array", Map.of("FlagVal", "Android"), listener, ApiEndpoint.Endpoint.CTSAPPVersion, method);
        ApiServer.idleUntil(() -> !calls.isEmpty());
        // Both methods must reach the array path and deliver its body as is, as a success.
        assertEquals(List.of("success CTSAPPVersion [1]"), calls);
    }

    @Test
    public void requestSendsGetParamsInTheQueryAndPostParamsInTheBody() throws Exception {
        request(ApiClient.HttpMethod.GET);
        // GET is expected to put the parameters into the query string.
        assertEquals("FlagVal=Android", api.lastRequestQuery);
        request(ApiClient.HttpMethod.POST);
        // startsWith rather than equality leaves room for anything the client adds after the form
        // pair.
        assertTrue(api.lastRequestBody.startsWith("FlagVal=Android"));
    }

    @Test
    public void postSendsFormParamsAndOnlyAnObjectBodyIsASuccess() throws Exception {
        post("Gate/Object");
        assertEquals(List.of("success postContainerData {\"Saved\":1}"), calls);
        assertTrue(api.lastRequestBody.startsWith("FlagVal=Android"));

        post("Gate/Array");
        assertEquals(List.of("error postContainerData [1]"), calls);

        // An unknown path gets a 404; the error text then begins with a Volley error class name,
        // so only that prefix is checked.
        post("Gate/Missing");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("error postContainerData com.android.volley."));
    }
}
