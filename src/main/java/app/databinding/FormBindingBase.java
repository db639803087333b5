/*
 * Holds direct references to the views of a form layout: fifty buttons, three material text
 * inputs, one plain text input, seven radio buttons and three radio groups. Each reference is
 * passed once to the protected constructor and kept in a public final field, so callers reach the
 * views without lookups. No binding logic lives here; the constructor only forwards the component,
 * root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Abstract, so it is only instantiated through a subclass that supplies the mapped views.
 */
public abstract class FormBindingBase extends ViewDataBinding {

    /**
     * The buttons are numbered 1 to 50 with no gaps; each field holds whichever Button is passed
     * in the matching constructor position, so the number is a position in the argument list, not
     * an order in the layout.
     */
    @NonNull
    public final Button actionButton1;
    @NonNull
    public final Button actionButton2;
    @NonNull
    public final Button actionButton3;
    @NonNull
    public final Button actionButton4;
    @NonNull
    public final Button actionButton5;
    @NonNull
    public final Button actionButton6;
    @NonNull
    public final Button actionButton7;
    @NonNull
    public final Button actionButton8;
    @NonNull
    public final Button actionButton9;
    @NonNull
    public final Button actionButton10;
    @NonNull
    public final Button actionButton11;
    @NonNull
    public final Button actionButton12;
    @NonNull
    public final Button actionButton13;
    @NonNull
    public final Button actionButton14;
    @NonNull
    public final Button actionButton15;
    @NonNull
    public final Button actionButton16;
    @NonNull
    public final Button actionButton17;
    @NonNull
    public final Button actionButton18;
    @NonNull
    public final Button actionButton19;
    @NonNull
    public final Button actionButton20;
    @NonNull
    public final Button actionButton21;
    @NonNull
    public final Button actionButton22;
    @NonNull
    public final Button actionButton23;
    @NonNull
    public final Button actionButton24;
    @NonNull
    public final Button actionButton25;
    @NonNull
    public final Button actionButton26;
    @NonNull
    public final Button actionButton27;
    @NonNull
    public final Button actionButton28;
    @NonNull
    public final Button actionButton29;
    @NonNull
    public final Button actionButton30;
    @NonNull
    public final Button actionButton31;
    @NonNull
    public final Button actionButton32;
    @NonNull
    public final Button actionButton33;
    @NonNull
    public final Button actionButton34;
    @NonNull
    public final Button actionButton35;
    @NonNull
    public final Button actionButton36;
    @NonNull
    public final Button actionButton37;
    @NonNull
    public final Button actionButton38;
    @NonNull
    public final Button actionButton39;
    @NonNull
    public final Button actionButton40;
    @NonNull
    public final Button actionButton41;
    @NonNull
    public final Button actionButton42;
    @NonNull
    public final Button actionButton43;
    @NonNull
    public final Button actionButton44;
    @NonNull
    public final Button actionButton45;
    @NonNull
    public final Button actionButton46;
    @NonNull
    public final Button actionButton47;
    @NonNull
    public final Button actionButton48;
    @NonNull
    public final Button actionButton49;
    @NonNull
    public final Button actionButton50;
    /**
     * Three of the text fields are TextInputEditText while inputNote is a plain EditText, so code
     * that needs the material type cannot treat all four inputs alike.
     */
    @NonNull
    public final TextInputEditText inputAmount;
    @NonNull
    public final TextInputEditText inputPhone;
    @NonNull
    public final TextInputEditText inputReference;
    @NonNull
    public final EditText inputNote;
    /**
     * The radio buttons and the groups are separate fields and the constructor links none of them;
     * which group a button belongs to comes only from where it sits in the view hierarchy.
     */
    @NonNull
    public final RadioButton radioOption1;
    @NonNull
    public final RadioButton radioOption2;
    @NonNull
    public final RadioButton radioOption3;
    @NonNull
    public final RadioButton radioOption4;
    @NonNull
    public final RadioButton radioOption5;
    @NonNull
    public final RadioButton radioOption6;
    @NonNull
    public final RadioButton radioOption7;
    @NonNull
    public final RadioGroup radioGroupA;
    @NonNull
    public final RadioGroup radioGroupB;
    @NonNull
    public final RadioGroup radioGroupC;

    /**
     * The parameter list mirrors the field list one to one, 64 views in all. Callers must pass
     * them in exactly this order, since neighbouring parameters share a type and a swap still
     * compiles.
     */
    protected FormBindingBase(Object bindingComponent, View root, final int localFieldCount,
                              Button actionButton1, Button actionButton2, Button actionButton3, Button actionButton4, Button actionButton5, Button actionButton6, Button actionButton7, Button actionButton8,
                              Button actionButton9, Button actionButton10, Button actionButton11, Button actionButton12, Button actionButton13, Button actionButton14, Button actionButton15, Button actionButton16,
                              Button actionButton17, Button actionButton18, Button actionButton19, Button actionButton20, Button actionButton21, Button actionButton22, Button actionButton23, Button actionButton24,
                              Button actionButton25, Button actionButton26, Button actionButton27, Button actionButton28, Button actionButton29, Button actionButton30, Button actionButton31, Button actionButton32,
                              Button actionButton33, Button actionButton34, Button actionButton35, Button actionButton36, Button actionButton37, Button actionButton38, Button actionButton39, Button actionButton40,
                              Button actionButton41, Button actionButton42, Button actionButton43, Button actionButton44, Button actionButton45, Button actionButton46, Button actionButton47, Button actionButton48,
                              Button actionButton49, Button actionButton50, TextInputEditText inputAmount, TextInputEditText inputPhone, TextInputEditText inputReference, EditText inputNote, RadioButton radioOption1,
                              RadioButton radioOption2, RadioButton radioOption3, RadioButton radioOption4, RadioButton radioOption5, RadioButton radioOption6, RadioButton radioOption7, RadioGroup radioGroupA,
                              RadioGroup radioGroupB, RadioGroup radioGroupC) {
        // The base call comes first as Java requires; localFieldCount sizes the slots
        // ViewDataBinding keeps for observed fields, and this class registers none itself.
        super(bindingComponent, root, localFieldCount);
        // Plain assignments only: the fields are final, so each is set exactly once here, and a
        // field added above needs both a new parameter and a new assignment.
        this.actionButton1 = actionButton1;
        this.actionButton2 = actionButton2;
        this.actionButton3 = actionButton3;
        this.actionButton4 = actionButton4;
        this.actionButton5 = actionButton5;
        this.actionButton6 = actionButton6;
        this.actionButton7 = actionButton7;
        this.actionButton8 = actionButton8;
        this.actionButton9 = actionButton9;
        this.actionButton10 = actionButton10;
        this.actionButton11 = actionButton11;
        this.actionButton12 = actionButton12;
        this.actionButton13 = actionButton13;
        this.actionButton14 = actionButton14;
        this.actionButton15 = actionButton15;
        this.actionButton16 = actionButton16;
        this.actionButton17 = actionButton17;
        this.actionButton18 = actionButton18;
        this.actionButton19 = actionButton19;
        this.actionButton20 = actionButton20;
        this.actionButton21 = actionButton21;
        this.actionButton22 = actionButton22;
        this.actionButton23 = actionButton23;
        this.actionButton24 = actionButton24;
        this.actionButton25 = actionButton25;
        this.actionButton26 = actionButton26;
        this.actionButton27 = actionButton27;
        this.actionButton28 = actionButton28;
        this.actionButton29 = actionButton29;
        this.actionButton30 = actionButton30;
        this.actionButton31 = actionButton31;
        this.actionButton32 = actionButton32;
        this.actionButton33 = actionButton33;
        this.actionButton34 = actionButton34;
        this.actionButton35 = actionButton35;
        this.actionButton36 = actionButton36;
        this.actionButton37 = actionButton37;
        this.actionButton38 = actionButton38;
        this.actionButton39 = actionButton39;
        this.actionButton40 = actionButton40;
        this.actionButton41 = actionButton41;
        this.actionButton42 = actionButton42;
        this.actionButton43 = actionButton43;
        this.actionButton44 = actionButton44;
        this.actionButton45 = actionButton45;
        this.actionButton46 = actionButton46;
        this.actionButton47 = actionButton47;
        this.actionButton48 = actionButton48;
        this.actionButton49 = actionButton49;
        this.actionButton50 = actionButton50;
        // The four text inputs follow the buttons, in the same order as their parameters.
        this.inputAmount = inputAmount;
        this.inputPhone = inputPhone;
        this.inputReference = inputReference;
        this.inputNote = inputNote;
        // The radio buttons and then the three groups close the list, with radioGroupC as the last
        // parameter.
        this.radioOption1 = radioOption1;
        this.radioOption2 = radioOption2;
        this.radioOption3 = radioOption3;
        this.radioOption4 = radioOption4;
        this.radioOption5 = radioOption5;
        this.radioOption6 = radioOption6;
        this.radioOption7 = radioOption7;
        this.radioGroupA = radioGroupA;
        this.radioGroupB = radioGroupB;
        this.radioGroupC = radioGroupC;
    }
}
