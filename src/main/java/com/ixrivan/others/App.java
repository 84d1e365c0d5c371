package com.ixrivan.others;

import android.app.Application;

/**
 * The application; keeps its context for static helpers such as ConnectivityReceiver.isConnected().
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
