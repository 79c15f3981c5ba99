/*
 * Holds typed references to the three child views of the pdf_page_item layout, a page number
 * label, a page preview image and a circular progress indicator, under a LinearLayout root. Both
 * inflate overloads end in bind, and bind can also be given a view that is already inflated. bind
 * looks up every child by id and throws if any is absent, so a binding that has been built always
 * has all of its fields set.
 */
package com.dalvavel.concepts.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalvavel.concepts.pdf.R;

public final class PdfPageItemBinding implements ViewBinding {
	/**
	 * Kept private and exposed only through getRoot, typed as LinearLayout rather than View.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView pageNumber;

	@NonNull
	public final ImageView pdfPagePreview;

	@NonNull
	public final CircularProgressIndicator progress;

	private PdfPageItemBinding(@NonNull LinearLayout rootView,
			@NonNull TextView pageNumber,
			@NonNull ImageView pdfPagePreview,
			@NonNull CircularProgressIndicator progress) {
		this.rootView = rootView;
		this.pageNumber = pageNumber;
		this.pdfPagePreview = pdfPagePreview;
		this.progress = progress;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() { return rootView; }

	@NonNull
	public static PdfPageItemBinding inflate(@NonNull LayoutInflater inflater) {
		// A null parent with attachToParent false means the root's layout params are not resolved
		// against any container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static PdfPageItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false here, so inflate returns the layout's own root rather than
		// the parent; attaching is then done by hand.
		View root = inflater.inflate(R.layout.pdf_page_item, parent, false);
		// parent must be non-null whenever attachToParent is true, or addView throws a
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static PdfPageItemBinding bind(@NonNull View rootView) {
		// Holds the last id tried, so the code after the block can name the one that was not
		// found.
		int id;
		// Each failed lookup breaks out of this labelled block and falls through to the throw
		// below; the method returns only when all three views are found.
		missingId: {
			id = R.id.pageNumber;
			TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
			if (pageNumber == null) {
				break missingId;
			}

			id = R.id.pdfPagePreview;
			ImageView pdfPagePreview = ViewBindings.findChildViewById(rootView, id);
			if (pdfPagePreview == null) {
				break missingId;
			}

			id = R.id.progress;
			CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
			if (progress == null) {
				break missingId;
			}

			// The cast needs the root to be a LinearLayout; any other root type throws
			// ClassCastException.
			return new PdfPageItemBinding((LinearLayout) rootView, pageNumber, pdfPagePreview, progress);
		}
		// Turns the numeric id into its full resource name so the exception message is readable.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
