/*
 * Runs a two-step sign-in screen: it checks the installed version against the server, verifies the
 * user's credentials, then collects branch, location, shift and QC before opening the tablet
 * screen. Every network call goes through ApiClient with this activity as listener and an Endpoint
 * tag, and onSuccess switches on that tag to parse the JSON reply. The three lookup replies fill
 * the spinner name lists and keyed lookup tables, and the spinner listeners later read branchId,
 * locationCode and locationName back from those tables. The login reply swaps the first layout for
 * the second, and the Go button then writes the collected values to shared preferences for the
 * screens that follow. onCreate must build the lists and spinners before firing the lookup
 * requests, because the replies clear and refill those lists.
 */
package torreza.cts.com.ctsapplication;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import torreza.cts.com.ctsapplication.dialog.LoadingDialog;
import torreza.cts.com.ctsapplication.dialog.MessageDialog;
import torreza.cts.com.ctsapplication.lookup.PartialLookupTable;
import torreza.cts.com.ctsapplication.lookup.QuadLookupTable;
import torreza.cts.com.ctsapplication.lookup.TripleLookupTable;
import torreza.cts.com.ctsapplication.network.ApiClient;
import torreza.cts.com.ctsapplication.network.ResponseListener;
import torreza.cts.com.ctsapplication.network.ApiEndpoint.Endpoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends Activity implements ResponseListener {
    LinearLayout firstLayout, secondLayout;
    EditText usernameField, passwordField, qcField;
    Button loginButton, goButton;
    CheckBox showPasswordCheck;
    LoadingDialog progressHelper;
    SharedPreferences prefs;
    SessionManager session;
    /**
     * Screen-wide state shared between the callbacks: onSuccess fills vessel, icd, cfs, userName,
     * userId, tabImei and serverVersion, the spinner listeners fill branchId, locationCode and
     * locationName, and submitSelection reads them when saving.
     */
    String userName,username,password,shift,qc,branchId,selectedBranch,selectedLine,selectedLocation,imei,vessel,icd,cfs,locationCode,locationName,appVersion,serverVersion,tabImei;
    int userId,versionCode;
    SearchableSpinner lineSpinner, branchSpinner, locationSpinner,shiftSpinner;
    ArrayAdapter<String> lineAdapter, branchAdapter, locationAdapter,shiftAdapter;
    /**
     * Each map is keyed by the text shown in the matching spinner, so a selected string can be
     * looked up directly; each value list holds that row's fields in the order the reply parser
     * adds them.
     */
    Map<String, List<String>> lineMap,branchMap,locationMap;
    TripleLookupTable lineStore;
    PartialLookupTable branchStore;
    QuadLookupTable locationStore;
    /**
     * Backing lists for the adapters; every list except shift starts with the select placeholder,
     * so each spinner always has an item for getSelectedItem to return.
     */
    List<String> lineNames, branchNames, locationNames,shiftNames;
    MessageDialog alertHelper = new MessageDialog();
    /**
     * Request code passed with the phone-state permission request in onCreate.
     */
    int permissionRequestCode = 0;
    ContainerInputFormatter containerInputFormatter;

    /**
     * Asks the server for the current app version; the reply lands in the CTSAPPVersion branch of
     * onSuccess, which chooses between the session login check and the update prompt.
     */
    public void loadAppVersion() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("FlagVal", "Android");

        String url = "http://mobileapps.ctsapp.example/CTSApp/api/ExportGateIn/CTSAPPVersion";

        new ApiClient(this).request(url, params, this, Endpoint.CTSAPPVersion, ApiClient.HttpMethod.GET);
    }

    @Override
    public void onSuccess(Object responseBody, Endpoint endpoint) {
        switch (endpoint) {
            case CTSAPPVersion:
                try {
                    Log.d("CTSAPPVersion",endpoint.toString());
                    Log.d("CTSAPPVersion",responseBody.toString());
                    if (responseBody.toString() != null) {
                        String result= responseBody.toString();
                        JSONObject versionRowObject = new JSONObject(result);
                        // optJSONArray returns null when the key is absent; the length call then
                        // throws, and the catch below ends the branch without showing any prompt.
                        JSONArray version = versionRowObject.optJSONArray("Version");
                        // When there are several rows, each one overwrites serverVersion, so the
                        // last row's version is the one compared.
                        for (int i = 0; i < version.length(); i++) {
                            JSONObject versionRow = version.getJSONObject(i);
                            serverVersion = versionRow.getString("AppVersion");

                        }
                        // Both versions are parsed as decimal numbers, e.g. installed "2.1"
                        // against server "2.0" gives 2.1 >= 2.0 and the session check runs, while
                        // installed "1.9" against "2.0" shows the update prompt.
                        Double ctsdversion = Double.parseDouble(serverVersion);
                        Double appdversion = Double.parseDouble(appVersion);
                        Log.d("ctsdversion",String.valueOf(ctsdversion));
                        Log.d("appdversion",String.valueOf(appdversion));

                        if (appdversion >= ctsdversion) {
                            session = new SessionManager(getApplicationContext());
                            // The SessionManager check is reached only when the installed version
                            // is not older than the server's.
                            session.checkLogin();
                        }//End  if
                        else {
                            // The only button is the positive one, so leaving without updating
                            // means cancelling the dialog, which keeps this activity open.
                            new AlertDialog.Builder(LoginActivity.this).setMessage("Please Update your Application")
                                    .setCancelable(true)
                                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            session = new SessionManager(getApplicationContext());
                                            // The stored session is cleared, the store page is
                                            // opened in a viewer, and this activity finishes, in
                                            // that order.
                                            session.clearSession();
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=torreza.cts.com.ctsapplication"));
                                            startActivity(browserIntent);
                                            finish();
                                        }//End onClick
                                    })
                                    .show();
                        }//End else
                    } else {
                        Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case lineCodespinner:
                try {
                    Log.d("lineCodespinner",endpoint.toString());
                    Log.d("lineCodespinner",responseBody.toString());
                    if (responseBody.toString() != null) {
                        String result= responseBody.toString();
                        JSONObject lineNameRowObject = new JSONObject(result);
                        JSONArray LineName = lineNameRowObject.optJSONArray("LineName");
                        // The same list object is cleared and refilled instead of being replaced;
                        // the placeholder goes back at position 0, so an untouched spinner still
                        // reads as select.
                        lineNames.clear();
                        lineNames.add(getString(R.string.select));
                        // Each row maps the line name to [name, id as text, line code]; if a name
                        // repeats, the map keeps only its last row while the list shows the name
                        // twice.
                        lineMap =  new HashMap<>();
                        lineStore = new TripleLookupTable();
                        for (int i = 0; i < LineName.length(); i++) {
                            JSONObject line = LineName.getJSONObject(i);
                            int ShippingLineId = line.getInt("ShippingLineId");
                            String lineName = line.getString("LineName");
                            String Line_code = line.getString("LineCode");
                            lineNames.add(lineName);
                            List<String>tableLine = new ArrayList<>();
                            tableLine.add(lineName);
                            tableLine.add(String.valueOf(ShippingLineId));
                            tableLine.add(Line_code);
                            lineMap.put(lineName,tableLine);
                            // setEntries is called with the same map object on every pass, so the
                            // last call carries all rows under the key LineName.
                            lineStore.setEntries("LineName",lineMap);

                        }
                        // The spinner gets a new adapter built over the refilled list.
                        lineAdapter = new ArrayAdapter<>(
                                this, R.layout.spinner_item, lineNames);
                        lineAdapter.setDropDownViewResource(R.layout.spinner_item);
                        lineSpinner.setAdapter(lineAdapter);
                    } else {
                        Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case getBranchName:
                try {
                    Log.d("getBranchName",endpoint.toString());
                    Log.d("getBranchName",responseBody.toString());

                    if (responseBody.toString() != null) {
                        String result= responseBody.toString();
                        JSONObject branchRowObject = new JSONObject(result);
                        JSONArray BranchLocation = branchRowObject.optJSONArray("BranchLocation");
                        branchNames.clear();
                        branchNames.add(getString(R.string.select));
                        // Branch rows map the displayed location name to [name, branch id as
                        // text]; the branch spinner listener reads the id back from this shape.
                        branchMap =  new HashMap<>();
                        branchStore = new PartialLookupTable();
                        for (int i = 0; i < BranchLocation.length(); i++) {
                            JSONObject branch = BranchLocation.getJSONObject(i);
                            int BranchID = branch.getInt("BranchID");
                            String LocationName = branch.getString("LocationName");

                            branchNames.add(LocationName);
                            List<String>tableBranch = new ArrayList<>();
                            tableBranch.add(LocationName);
                            tableBranch.add(String.valueOf(BranchID));
                            branchMap.put(LocationName,tableBranch);
                            // As with lines, the final call hands the store every branch row under
                            // the key BranchName.
                            branchStore.setEntries("BranchName",branchMap);

                        }
                        branchAdapter = new ArrayAdapter<>(
                                this, R.layout.spinner_item, branchNames);
                        branchAdapter.setDropDownViewResource(R.layout.spinner_item);
                        branchSpinner.setAdapter(branchAdapter);
                    } else {
                        Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case getLocation:
                try {
                    Log.d("Location",endpoint.toString());
                    Log.d("Location",responseBody.toString());

                    if (responseBody.toString() != null) {
                        String result = responseBody.toString();
                        JSONObject locationRowObject = new JSONObject(result);
                        JSONArray locationNodes = locationRowObject.optJSONArray("Location");
                        locationNames.clear();
                        locationNames.add(getString(R.string.select));
                        // Location rows are keyed and listed by port code, not by name: each list
                        // is [location code, port code, location name], and the location listener
                        // reads the first and third entries as locationCode and locationName.
                        locationMap =  new HashMap<>();
                        locationStore = new QuadLookupTable();

                        for (int i = 0; i < locationNodes.length(); i++) {
                            JSONObject location = locationNodes.getJSONObject(i);
                            String portcode = location.getString("PortCode");
                            String LocationCode = location.getString("LocationCode");
                            String LocationName = location.getString("LocationName");
                            List<String>tableData = new ArrayList<>();
                            tableData.add(LocationCode);
                            tableData.add(portcode);
                            tableData.add(LocationName);
                            // The spinner therefore shows port codes, and two rows that share a
                            // port code collapse into one map entry.
                            locationNames.add(portcode);
                            locationMap.put(portcode, tableData);
                            locationStore.setEntries("Location",locationMap);

                        }
                        locationAdapter = new ArrayAdapter<>(
                                this, R.layout.spinner_item, locationNames);
                        locationAdapter.setDropDownViewResource(R.layout.spinner_item);
                        locationSpinner.setAdapter(locationAdapter);
                    } else {
                        Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case loginurl:
                try {
                    if (responseBody.toString() != null) {
                        // The loading dialog opened by attemptLogin is closed here on a reply, or
                        // in onError when the request fails.
                        progressHelper.dismiss();

                        Log.d("loginurl",endpoint.toString());
                        Log.d("loginurl",responseBody.toString());

                        String result = responseBody.toString();
                        JSONObject LoginRowObject = new JSONObject(result);
                        JSONArray LoginData = LoginRowObject.optJSONArray("LoginData");
                        // An empty LoginData array means the credentials matched nothing, so the
                        // wrong-password toast is shown.
                        if (LoginData.length() == 0) {
                            Toast.makeText(this, getResources().getString(R.string.wrongpassword), Toast.LENGTH_SHORT).show();
                        }
                        else {

                            // Every row overwrites the same fields, so with several rows the last
                            // one wins; vessel, icd and cfs are lowercased before submitSelection
                            // saves them.
                            for (int i = 0; i < LoginData.length(); i++)
                            {
                                JSONObject logincredential = LoginData.getJSONObject(i);
                                vessel = logincredential.getString("Vessel").toLowerCase();
                                icd = logincredential.getString("ICD").toLowerCase();
                                cfs = logincredential.getString("CFS").toLowerCase();
                                userName = logincredential.getString("UserName");
                                userId = logincredential.getInt("User_ID");
                                tabImei = logincredential.getString("Tab_IMEINo");
                            }//EndForLoop
                            // The device id is read again here because the permission may have
                            // been granted since onCreate tried.
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            try {
                                imei = telephonyManager.getDeviceId();
                            } catch (SecurityException e) {
                                // without phone-state access the device id is left empty
                                imei = null;
                            }
                            // The empty-string fallback keeps Log.d below from being handed a null
                            // message.
                            if (imei == null) {
                                imei = "";
                            }//End if(condition)
                            Log.d("imei", imei);
                            // Success is judged by userName having a value: the credentials form
                            // is hidden and the branch, location, shift and QC form is shown in
                            // its place.
                            if (userName !=null) {
                                firstLayout.setVisibility(View.GONE);
                                secondLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                Toast.makeText(this, getResources().getString(R.string.wrongpassword), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The logingo branch only closes the loading dialog and logs the reply.
            case logingo:
                try {
                    if (responseBody.toString() != null) {
                        progressHelper.dismiss();
                        Log.d("loginurl",endpoint.toString());
                        Log.d("loginurl",responseBody.toString());


                    } else {
                        Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * Gives each spinner a starting adapter before any reply arrives. Line, branch and location
     * start with only the placeholder, while shift gets its three fixed entries and no
     * placeholder, so a shift is always selected.
     */
    public void setupSpinners() {
        lineNames.add(getString(R.string.select));
        lineAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, lineNames);
        lineAdapter.setDropDownViewResource(R.layout.spinner_item);
        lineSpinner.setAdapter(lineAdapter);

        branchNames.add(getString(R.string.select));
        branchAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, branchNames);
        branchAdapter.setDropDownViewResource(R.layout.spinner_item);
        branchSpinner.setAdapter(branchAdapter);

        locationNames.add(getString(R.string.select));
        locationAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, locationNames);
        locationAdapter.setDropDownViewResource(R.layout.spinner_item);
        locationSpinner.setAdapter(locationAdapter);

        shiftNames.add(getString(R.string.one));
        shiftNames.add(getString(R.string.two));
        shiftNames.add(getString(R.string.three));
        shiftAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, shiftNames);
        shiftAdapter.setDropDownViewResource(R.layout.spinner_item);
        shiftSpinner.setAdapter(shiftAdapter);
    }

    @Override
    public void onError(Object responseBody, Endpoint endpoint) {
        Log.d("onError","onError");
        switch (endpoint) {
            case loginurl:
                progressHelper.dismiss();
                break;
        }
    }

    /**
     * The three lookup loaders share one pattern: a fixed parameter map, a GET through a new
     * ApiClient, and an endpoint tag that routes the reply to its onSuccess branch.
     */
    public void loadBranchNames() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", "user_id");
        Log.d("getLineCode", String.valueOf(params));

        String url = "http://mobileapps.ctsapp.example/CTSApp/api/ExportGateIn/GetBranchName";

        new ApiClient(this).request(url, params, this, Endpoint.getBranchName, ApiClient.HttpMethod.GET);
    }

    public void loadLineNames() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", "user_id");
        Log.d("getLineCode", String.valueOf(params));

        String url = "http://mobileapps.ctsapp.example/CTSApp/api/ExportGateIn/GetLineCode";

        new ApiClient(this).request(url, params, this, Endpoint.lineCodespinner, ApiClient.HttpMethod.GET);
    }

    public void loadLocations() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", "user_id");
        Log.d("getLocation", String.valueOf(params));

        String url = "http://mobileapps.ctsapp.example/CTSApp/api/ExportGateIn/GetLocation";

        new ApiClient(this).request(url, params, this, Endpoint.getLocation, ApiClient.HttpMethod.GET);
    }

    /**
     * Checks the credentials form and starts the login request; the outcome arrives later through
     * onSuccess or onError. Returns false when a field is empty and true once the request has been
     * sent.
     */
    public boolean attemptLogin() {

        username = usernameField.getText().toString();
        password = passwordField.getText().toString();
        // Each spinner list holds at least the placeholder from setupSpinners, so these reads have
        // an item to return.
        selectedBranch = branchSpinner.getSelectedItem().toString();
        selectedLine = lineSpinner.getSelectedItem().toString();
        selectedLocation = locationSpinner.getSelectedItem().toString();
        if (username.equals("")) {
            // The click listener disabled the button, so every exit path turns it back on to allow
            // another try.
            loginButton.setEnabled(true);
            alertHelper.show(this, getResources().getString(R.string.cts),
                    getResources().getString(R.string.alert_userame), false);
            return false;
        } else if (password.equals("")) {
            loginButton.setEnabled(true);
            alertHelper.show(this, getResources().getString(R.string.cts),
                    getResources().getString(R.string.alert_password), false);
            return false;
        } else {
                // This dialog stays up until onSuccess or onError for loginurl closes it.
                progressHelper.show();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", "user_id");
                Log.d("getMActivity", String.valueOf(params));
                // credentials are path segments, so reserved characters are encoded
                String logUrl=Uri.encode(username)+"/"+Uri.encode(password);

           // For example, user "ana" with password "p/w 1" becomes ana/p%2Fw%201; since an encoded
           // password holds no slash, the last slash in the url always sits just before it, which
           // is where the masked log cuts.
           String  url = "http://mobileapps.ctsapp.example/CTSApp/api/Login/GetUserDetails/" + logUrl;
            // the password segment is masked in the log
            Log.d("geturl",url.substring(0, url.lastIndexOf('/')) + "/***");

                new ApiClient(this).request(url, params, this, Endpoint.loginurl, ApiClient.HttpMethod.GET);

            // The button is turned back on as soon as the request is sent, before any reply
            // arrives.
            loginButton.setEnabled(true);
                return true;

        }

    }

    /**
     * Second step: checks that a branch and a location were chosen, then saves the session and the
     * collected settings and opens the tablet screen. The line spinner is read but not checked.
     */
    public boolean submitSelection() {
        username=usernameField.getText().toString();
        password=passwordField.getText().toString();
        selectedBranch=branchSpinner.getSelectedItem().toString();
        selectedLine=lineSpinner.getSelectedItem().toString();
        selectedLocation=locationSpinner.getSelectedItem().toString();
        qc= qcField.getText().toString();
        shift= shiftSpinner.getSelectedItem().toString();

        // Compared against the placeholder text, so a spinner left untouched fails the check.
        if(selectedBranch.equals(getResources().
                getString(R.string.select))){
            goButton.setEnabled(true);
            alertHelper.show(this, getResources().getString(R.string.cts),
                    getResources().getString(R.string.selectbranchname), false);
            return false;
        }
        else if(selectedLocation.equals(getResources().
                getString(R.string.select))){
            goButton.setEnabled(true);
            alertHelper.show(this, getResources().getString(R.string.cts),
                    getResources().getString(R.string.selectlocation), false);
            return false;
        }
        else {
            session = new SessionManager(getApplicationContext());
            session.createLoginSession(username,password);
            // Values go to the MyPrefs file for later screens; branchId and locationName were
            // filled by the spinner listeners when a real item was picked.
            prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("BranchID", branchId);
            editor.putString("Location", locationName);

            // String.valueOf turns a null into the text "null", so these three entries are written
            // even if vessel, icd or cfs were never set.
            editor.putString("http://mobileapps.mastergroups.com/CTSApp/api/ExportGateIn/VesselOperation", String.valueOf(vessel));
            editor.putString("http://mobileapps.mastergroups.com/CTSApp/api/ExportGateIn/ICDOperation", String.valueOf(icd));
            editor.putString("http://mobileapps.mastergroups.com/CTSApp/api/ExportGateIn/CFSOperation", String.valueOf(cfs));
            editor.putString("QC", qc);
            editor.putString("Shift", shift);
            // userId is still 0 if no login row was parsed.
            editor.putString("UserID", String.valueOf(userId));
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the tablet screen started next already sees these values.
            editor.apply();
            startActivity(new Intent(getApplicationContext(), TabletActivity.class));
            goButton.setEnabled(true);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        NetworkChecker network = new NetworkChecker(this);
        network.checkConnection();
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersion = pInfo.versionName;
            versionCode = pInfo.versionCode;
            // The permission request is asynchronous, so on first launch getDeviceId below may
            // throw; the catch absorbs it, and appVersion has already been read by that point.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        permissionRequestCode);
            }
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            Log.d("version", String.valueOf(appVersion));
            Log.d("AppVersionName", String.valueOf(versionCode));
            Log.d("imei====", String.valueOf(imei));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadAppVersion();

        loginButton = findViewById(R.id.btnLogin);
        usernameField = findViewById(R.id.edt_username);
        passwordField = findViewById(R.id.edt_password);
        qcField= findViewById(R.id.edt_qc);
        goButton = findViewById(R.id.btngo);
        shiftSpinner=findViewById(R.id.spinnershift);
        firstLayout = findViewById(R.id.firslayout);
        secondLayout = findViewById(R.id.secondlayout);
        branchSpinner = findViewById(R.id.spinnerbranchname);
        lineSpinner = findViewById(R.id.spinnerlinename);
        locationSpinner = findViewById(R.id.spinnerlocation);
        branchSpinner.setTitle(getResources().getString(R.string.selectbranchname));
        lineSpinner.setTitle(getResources().getString(R.string.selectlinename));
        locationSpinner.setTitle(getResources().getString(R.string.selectlocation));
        containerInputFormatter = new ContainerInputFormatter();
        showPasswordCheck = findViewById(R.id.cbShowPwd);
        // Each field gets its own watcher instance bound to that field.
        usernameField.addTextChangedListener(new FieldTextWatcher(usernameField));
        passwordField.addTextChangedListener(new FieldTextWatcher(passwordField));
        qcField.addTextChangedListener(new FieldTextWatcher(qcField));
        showPasswordCheck.setChecked(false);
        usernameField.setText("");
        passwordField.setText("");
        progressHelper = new LoadingDialog(this,this);
        lineNames = new ArrayList<>();
        branchNames = new ArrayList<>();
        locationNames = new ArrayList<>();
        shiftNames = new ArrayList<>();
        // The line listener only compares the selection with the placeholder; no line value is
        // stored.
        lineSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    // the selected line is only compared, nothing is stored
                    lineSpinner.getSelectedItem().toString().equals(getString(R.string.select));
                }catch(NullPointerException e){
                    System.out.println("Exception" +e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        branchSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // branchStore stays null until the branch reply creates it, and the
                // NullPointerException from picking an item before then is caught below.
                try{
                    boolean selectvalues =
                            branchSpinner.getSelectedItem().toString().equals(getString(R.string.select));
                    if (selectvalues == true) {
                    } else {

                        // The result of the first lookup is discarded and only branchId is kept;
                        // picking the placeholder leaves branchId at its previous value.
                        branchStore.getFirstValue(branchSpinner.getSelectedItem().toString());
                        branchId= branchStore.getSecondValue(branchSpinner.getSelectedItem().toString());


                    }
                }catch(NullPointerException e){
                    System.out.println("Exception" +e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });


        locationSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    boolean selectvalues =
                            locationSpinner.getSelectedItem().toString().equals(getString(R.string.select));
                    if (selectvalues == true) {
                    } else {

                        // Looks up the displayed port code: the first entry gives locationCode and
                        // the third gives locationName, matching the list built in the getLocation
                        // branch.
                        locationCode= locationStore.getFirstValue(locationSpinner.getSelectedItem().toString());
                        locationName= locationStore.getThirdValue(locationSpinner.getSelectedItem().toString());
                    }
                }catch(NullPointerException e){
                    System.out.println("Exception" +e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });


        // setupSpinners must run before the loaders, and the lists created above must exist before
        // either.
        setupSpinners();
        loadBranchNames();
        loadLineNames();
        loadLocations();

        // Both buttons disable themselves before their handler runs, so a second tap has no effect
        // until the handler turns the button back on.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginButton.setEnabled(false);
                attemptLogin();
            }
        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goButton.setEnabled(false);
                submitSelection();
            }
        });
        // Unchecked masks the password; checked shows it as plain text.
        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    passwordField.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                } else {
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkChecker network = new NetworkChecker(this);
        network.checkConnection();
        usernameField.setText("");
        passwordField.setText("");
        showPasswordCheck.setChecked(false);
        loadAppVersion();
    }
}
