/*
 * Base activity that installs its subclass's layout in onCreate, finds the toolbar in that layout,
 * hides the soft keyboard on request and turns the up arrow into a back press.
 */
package core.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvalia.R;

/**
 * Base of the app's screens: sets the layout named by getLayoutId() and finds the toolbar
 * (R.id.toolbar) that each screen's layout holds. The up arrow goes back.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Read from onCreate while the superclass runs, so it must not depend on state that a subclass
     * sets later in its own onCreate.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    /**
     * Looks the toolbar up again on each call; false when the layout has no R.id.toolbar.
     */
    protected boolean hasToolbar() {
        return getToolbar() != null;
    }

    protected void hideKeyboard() {
        View view = getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
