/*
 * Radio button that can tint its button with a four-state color list built lazily from three
 * attribute values. The constructor reads an optional explicit tint and the theme-colors flag from
 * styled attributes. onAttachedToWindow applies the theme tint only if no tint is set yet, while
 * setUseMaterialThemeColors applies or clears it at any time.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.i_2;
import androidx.appcompat.widget.AppCompatRadioButton;

import compat.CompoundButtonCompat;
import internal.ThemeEnforcement;
import res.RadioButtonStyleable;
import resources.MaterialResources;
import theme.MaterialThemeOverlay;

import sound.booster.volume.booster.bass.booster.R;

public class MaterialRadioButton extends AppCompatRadioButton {
  // Enabled/checked state combinations, matched by index with the colors built below
  public static final int[][] stateTintStates = new int[][] {
    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };

  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);

    // getContext returns the themed context passed to the super call, so the attributes below
    // resolve against that overlay.
    context = getContext();
    TypedArray attributes =
        ThemeEnforcement.obtainStyledAttributes(
            context, attrs, RadioButtonStyleable.radioButtonAttrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

    // Index 0 holds an optional explicit button tint and index 1 the theme-colors flag, default
    // false; the array must be recycled once read.
    if (attributes.hasValue(0)) {
      CompoundButtonCompat.setButtonTintList(
          this, MaterialResources.getColorStateList(context, attributes, 0));
    }
    useMaterialThemeColors = attributes.getBoolean(1, false);

    attributes.recycle();
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false sets the tint list to null, which clears any tint, including one set
    // explicitly.
    CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built once and cached; the four colors use weights 1, 0.54, 0.38 and 0.38 in stateTintStates
    // order, so both disabled states share one color.
    if (materialTintList == null) {
      int colorControlActivated = i_2.l(this, R.attr.colorControlActivated);
      int colorOnSurface = i_2.l(this, R.attr.colorOnSurface);
      int colorSurface = i_2.l(this, R.attr.colorSurface);
      int[][] states = stateTintStates;
      int[] colors = new int[states.length];
      colors[0] = i_2.n(colorSurface, colorControlActivated, 1f);
      colors[1] = i_2.n(colorSurface, colorOnSurface, 0.54f);
      colors[2] = i_2.n(colorSurface, colorOnSurface, 0.38f);
      colors[3] = i_2.n(colorSurface, colorOnSurface, 0.38f);
      materialTintList = new ColorStateList(states, colors);
    }
    return materialTintList;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors) {
      // An explicit tint already set wins: theme colors are applied on attach only when the flag
      // is on and no tint list exists.
      if (CompoundButtonCompat.getButtonTintList(this) == null) {
        setUseMaterialThemeColors(true);
      }
    }
  }
}
