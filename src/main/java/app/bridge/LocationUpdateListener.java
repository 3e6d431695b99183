/*
 * Takes one location fix, packs it as JSON and hands it to the page through a kind 0 CallbackTask
 * run on the UI thread. It then unregisters the activity's location listener, so one call serves
 * one request.
 */
package app.bridge;

import android.location.Location;
import android.location.LocationListener;

import kr.or.alvelio.hanbang.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationUpdateListener implements LocationListener {
    public final MainActivity activity;

    public LocationUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Despite the names, la_ holds the longitude, stored under "lo", and lang_ holds the
        // latitude, stored under "la".
        double la_   = location.getLongitude();
        double lang_ = location.getLatitude();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lo", la_);
            jsonObject.put("la", lang_);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MainActivity activity = this.activity;
        activity.runOnUiThread(new CallbackTask(activity, jsonObject, 0));
        activity.locationManager.removeUpdates(activity.locationListener);
    }
}
