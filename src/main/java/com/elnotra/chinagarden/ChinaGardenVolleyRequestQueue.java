package com.elnotra.chinagarden;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.elnotra.chinagarden.utils.Global;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The Application: starts the database and Global, and holds the one Volley request queue that
 * the REST requests use.
 */
public class ChinaGardenVolleyRequestQueue extends Application {
    private static ChinaGardenVolleyRequestQueue instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FlowManager.init(this);
        Global.Init(this);
    }

    public static synchronized ChinaGardenVolleyRequestQueue getInstance() {
        return instance;
    }

    /**
     * The queue is made on first use, on the application context.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }
}
