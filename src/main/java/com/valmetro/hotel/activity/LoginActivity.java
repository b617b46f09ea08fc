/*
 * Signs a guest in against the server, caches what the reply carries in the local DbService store,
 * then hands over to MainActivity. onCreate checks the store first, and a non-empty stored user id
 * skips the form, so that id also serves as the signed-in marker. A tap on the login button checks
 * the two fields and calls login, which posts them. On a success status, the listener writes the
 * hotel row, the user row and the labels before openDashboard runs, so the next screens can read
 * them at once.
 */
package com.valmetro.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valmetro.hotel.R;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.model.Hotel;
import com.valmetro.hotel.model.Util;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Signs the guest in and stores the hotel row, the user row and every label the
 * server hands over, but not the password, which nothing reads back; a guest already stored goes
 * straight to the dashboard.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Bound only when the form is shown; on the early-return path in onCreate they stay null.
     */
    private EditText edtUserId, edtPassword;
    /**
     * Opened in onCreate; the reply listener in login writes to it after the request completes.
     */
    private DbService dbService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbService = new DbService(this);
        // An empty user id means no earlier successful login. Returning before setContentView
        // means the login layout is never inflated for a guest already stored.
        if (!dbService.getUserid().isEmpty()) {
            openDashboard();
            return;
        }
        setContentView(R.layout.activity_login);
        edtUserId = findViewById(R.id.edtUserId);
        edtPassword = findViewById(R.id.edtPassword);
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so a value made only of spaces counts as empty and is
                // stopped below.
                String userId = edtUserId.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                if (userId.isEmpty() || password.isEmpty()) {
                    Toast toast = Toast.makeText(LoginActivity.this, R.string.fill_in, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    login(userId, password);
                }
            }
        });
    }

    private void login(final String userId, final String password) {
        // Shown for the life of the request. Both listeners dismiss it; the success one does so
        // before parsing, so a reply that fails to parse still removes the spinner.
        final android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Util.url + "api_user_login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Compared without case, so "Success" or "SUCCESS" also count. Any
                            // other status shows the server's message field and the guest stays on
                            // the form.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                Hotel hotel = new Hotel();
                                hotel.setUserID(userId);
                                hotel.setHotelID(jsonObject.getString("hotelid"));
                                // Written before openDashboard so the next screen reads a filled
                                // store. The hotel id comes from the reply, the user id from the
                                // form field.
                                dbService.addHotel(hotel);
                                dbService.addHotelUser(userId, null, jsonObject.getString("name"));
                                JSONArray language = jsonObject.getJSONArray("language");
                                // Each language entry becomes one label, id to name, which the
                                // other screens look up with getLanguage.
                                for (int i = 0; i < language.length(); i++) {
                                    JSONObject label = language.getJSONObject(i);
                                    dbService.addLanguage(label.getString("id"), label.getString("name"));
                                }
                                openDashboard();
                            } else {
                                Toast toast = Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley sends these as form fields in the POST body when the request is built.
                params.put("userid", userId);
                params.put("password", password);
                return params;
            }
        };
        // Util.queue supplies the queue. Volley calls both listeners on the main thread, so they
        // may touch views and show toasts.
        RequestQueue requestQueue = Util.queue(this);
        requestQueue.add(stringRequest);
    }

    private void openDashboard() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this activity from the back stack, so Back from the dashboard does not
        // return to the login form.
        finish();
    }
}
