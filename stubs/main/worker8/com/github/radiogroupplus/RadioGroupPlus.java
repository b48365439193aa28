/*
 * Stand-in for worker8's RadioGroupPlus (com.github.worker8:RadioGroupPlus; not served here): a
 * vertical LinearLayout that keeps at most one RadioButton checked among all the RadioButtons
 * nested anywhere inside it (not only its direct children), like android.widget.RadioGroup.
 * Only the members the app calls.
 */
package worker8.com.github.radiogroupplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.IdRes;

public class RadioGroupPlus extends LinearLayout {

    /** Told of the newly checked button's id, or -1 when the check was cleared. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupPlus group, @IdRes int checkedId);
    }

    private int checkedId = View.NO_ID;
    /** True while this group checks or unchecks buttons itself. */
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (protectFromCheckedChange) {
                        return;
                    }
                    if (isChecked) {
                        // a user tap (or a direct setChecked) on one button
                        protectFromCheckedChange = true;
                        if (checkedId != View.NO_ID && checkedId != buttonView.getId()) {
                            setCheckedStateForView(checkedId, false);
                        }
                        protectFromCheckedChange = false;
                        setCheckedId(buttonView.getId());
                    } else if (buttonView.getId() == checkedId) {
                        setCheckedId(View.NO_ID);
                    }
                }
            };

    public RadioGroupPlus(Context context) {
        super(context);
        init();
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // If app code calls setOnHierarchyChangeListener on this group, that call replaces this
        // listener and ends the tracking, unlike android.widget.RadioGroup, which passes such a
        // listener through.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                track(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                untrack(child);
            }
        });
    }

    /** Hooks every RadioButton in child's subtree, giving ids to those that have none. */
    private void track(View child) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                protectFromCheckedChange = true;
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setCheckedStateForView(checkedId, false);
                }
                protectFromCheckedChange = false;
                // A button that is already checked when added becomes the checked one without
                // telling onCheckedChangeListener, unlike android.widget.RadioGroup, whose addView
                // does notify it.
                checkedId = button.getId();
            }
            button.setOnCheckedChangeListener(childListener);
        } else if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                track(group.getChildAt(i));
            }
        }
    }

    private void untrack(View child) {
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(null);
            if (child.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
        } else if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                untrack(group.getChildAt(i));
            }
        }
    }

    /** Checks the button with this id (and unchecks the others); -1 clears the check. */
    public void check(@IdRes int id) {
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        protectFromCheckedChange = true;
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        protectFromCheckedChange = false;
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }
}
