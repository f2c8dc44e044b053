/*
 * Callback with two results: coordinates plus an address, and a location plus city and province.
 */
package com.ralmelor.elves.listener;

public interface OnLocationListener {
    void onLocation(double longitude, double latitude, String address);

    void onResult(String presentLocation, String city, String province);

}
