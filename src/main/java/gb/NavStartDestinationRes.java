package gb;

import io.weldaria.sdk.R;

/** Destination ids in the install screen's navigation graph. */
public final class NavStartDestinationRes {
  public static final int googleInstallFragment = R.id.googleInstallFragment;

  private NavStartDestinationRes() {}
}
