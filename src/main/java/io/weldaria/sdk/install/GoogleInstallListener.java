package io.weldaria.sdk.install;

/**
 * Implemented by the activity that hosts GoogleInstallFragment: gives the plugin package to
 * install and takes the install result.
 */
public interface GoogleInstallListener {
    String getName();

    void updateValue(boolean isSuccess);
}
