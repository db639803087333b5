package gb;

import io.weldaria.sdk.R;

/**
 * Backgrounds of the SDK's bottom sheet on wide screens; the digits name the rounded corners
 * (radius per corner, t/b = top/bottom, r = right).
 */
public final class DrawableRes {
  public static final int background_radius1010 = R.drawable.background_radius1010;
  public static final int background_radius1010bbb1010 = R.drawable.background_radius1010bbb1010;
  public static final int background_radius0010b10 = R.drawable.background_radius0010b10;
  public static final int background_radius0010tr10 = R.drawable.background_radius0010tr10;

  private DrawableRes() {}
}
