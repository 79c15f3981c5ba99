/*
 * Holds the three views of the dialog_test_content layout, an EditText, a Button and a TextView,
 * under a LinearLayout root. The inflate overloads pass the root to bind, which resolves the views
 * by id in that order and throws, naming the first one not found.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class DialogTestContentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText nameFilter;

    @NonNull
    public final Button runTests;

    @NonNull
    public final TextView testLog;

    private DialogTestContentBinding(@NonNull LinearLayout rootView,
            @NonNull EditText nameFilter, @NonNull Button runTests, @NonNull TextView testLog) {
        this.rootView = rootView;
        this.nameFilter = nameFilter;
        this.runTests = runTests;
        this.testLog = testLog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTestContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTestContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params, and attaching is done by addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_test_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTestContentBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // id is set before each lookup, so a break leaves it at the view not found.
        missingId: {
            id = R.id.nameFilter;
            EditText nameFilter = ViewBindings.findChildViewById(rootView, id);
            if (nameFilter == null) {
                break missingId;
            }

            id = R.id.runTests;
            Button runTests = ViewBindings.findChildViewById(rootView, id);
            if (runTests == null) {
                break missingId;
            }

            id = R.id.testLog;
            TextView testLog = ViewBindings.findChildViewById(rootView, id);
            if (testLog == null) {
                break missingId;
            }

            // The root is cast only here, so a root other than a LinearLayout throws
            // ClassCastException even though all three children were found.
            return new DialogTestContentBinding((LinearLayout) rootView, nameFilter, runTests,
                    testLog);
        }
        // Example: a tree holding nameFilter but not runTests stops at the second lookup, so
        // testLog is never searched. The message then ends in a name of the form
        // package:id/runTests.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
