/*
 * Shows a grid of images fetched from a server endpoint whose path comes from the fragment's url
 * argument, and opens a tapped entry in WebActivity. onCreateView starts the fetch only when a
 * network is connected and arguments exist. getImage posts the hotel id, and on a success status
 * it fills urlList and hands that same list to GridAdapter, so grid positions match list indexes.
 * An empty status instead shows a single image in the separate image view, and any other status
 * shows the server's message.
 */
package com.valmetro.hotel.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.valmetro.hotel.R;
import com.valmetro.hotel.activity.WebActivity;
import com.valmetro.hotel.adapter.DbService;
import com.valmetro.hotel.adapter.GridAdapter;
import com.valmetro.hotel.model.Util;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Facility extends Fragment {
    private GridView grid;
    /**
     * Set only when a success reply arrives; it is the list given to the grid adapter, so the
     * click listener can read the entry at the tapped position.
     */
    private ArrayList<String>urlList;
    private ImageView image;
    private DbService dbService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_gride,container,false);

        grid=view.findViewById(R.id.grid);
        image=view.findViewById(R.id.image) ;
        dbService =new DbService(getContext());
        Bundle bundle=getArguments();
        // Without a connection nothing is requested and only a toast is shown; with a connection
        // but no arguments, the grid stays empty.
        if (isNetworkAvailable()){
            if (bundle!=null) {
        getImage(bundle.getString("url"));}
        }else {
            Toast toast = Toast.makeText(getContext(),dbService.getLanguage("275"),Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }

        // Each grid entry is both the image shown and the address that WebActivity receives under
        // the url extra; taps can only happen after the adapter, and therefore urlList, has been
        // set.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", urlList.get(position));
                startActivity(intent);
            }
        });

        return view;
    }

    private void getImage(final String url) {
        final AlertDialog alertDialog=new SpotsDialog(getContext());
        alertDialog.show();
        // The endpoint is Util.url followed by the path taken from the url argument.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Util.url+url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The guest may have left this screen before the reply came.
                if (!isAdded()) return;
              alertDialog.dismiss();
                String status;
                try {
                    JSONObject jsonObject=new JSONObject(response);
                   status=jsonObject.getString("status");
                    if (status.equalsIgnoreCase("success")){
                        urlList= new ArrayList<>();
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for (int i=0;i< jsonArray.length();i++){
                            JSONObject j=jsonArray.getJSONObject(i);
                            urlList.add(j.getString("image"));
                        }
                        grid.setAdapter(new GridAdapter(getContext(),urlList));
                    }
                    else if (status.equals("empty")){
                        image.setVisibility(View.VISIBLE);
                        // The inner catch stops a missing image field from reaching the outer
                        // toast and only logs it; Picasso shows the back drawable while loading
                        // and if the load fails.
                        try {
                            Picasso.with(getContext()).load(jsonObject.getString("image").trim()).error(R.drawable.back).placeholder(R.drawable.back).into(image);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else{
                        Toast toast = Toast.makeText(getContext(),jsonObject.getString("message"),Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }


                }
                catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                alertDialog.dismiss();
                // Concatenating with an empty string shows the error's toString, which gives text
                // even when the error has no message.
                Toast toast = Toast.makeText(getContext(),""+error,Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
            // hotelid is the only parameter sent; which content comes back is chosen by the
            // endpoint path.
            params.put("hotelid", dbService.getHotelID());

                return params;
            }
        };
        RequestQueue requestQueue= Util.queue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Same check as in the other fragments: true only for an active, connected network.
     */
    private boolean isNetworkAvailable() {
        Context context = getActivity();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
