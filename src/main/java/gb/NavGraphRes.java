package gb;

import io.weldaria.sdk.R;

/** Navigation graph of the plugin install screen. */
public final class NavGraphRes {
  public static final int nav_google = R.navigation.nav_google;

  private NavGraphRes() {}
}
