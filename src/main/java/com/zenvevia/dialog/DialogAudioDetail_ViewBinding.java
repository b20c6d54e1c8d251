/*
 * Fills the view fields of a DialogAudioDetail by looking up each view by id in the given root
 * view. unbind clears them again. Unlike the score dialog's binding, no click listeners are set
 * here; the close icon's listener is attached by the dialog itself.
 */
package com.zenvevia.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvevia.R;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.CustomWebviewStory;
import com.zenvevia.views.ProgressLoading;

public class DialogAudioDetail_ViewBinding implements Unbinder {
  /**
   * Dialog being bound. unbind sets this to null to detect a repeated call.
   */
  private DialogAudioDetail target;

  @UiThread
  public DialogAudioDetail_ViewBinding(DialogAudioDetail target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set. This happens in the dialog's constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogAudioDetail_ViewBinding(DialogAudioDetail target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has a different type. Every
    // field in the dialog's layout is therefore required, and a missing one fails the dialog's
    // constructor.
    target.imgAudio = Utils.findRequiredViewAsType(source, R.id.imgAudio, "field 'imgAudio'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.ctxtTitle = Utils.findRequiredViewAsType(source, R.id.ctxtTitle, "field 'ctxtTitle'", CustomTextView.class);
    target.ctxtYearRange = Utils.findRequiredViewAsType(source, R.id.ctxtYearRange, "field 'ctxtYearRange'", CustomTextView.class);
    target.ctxtSpeaker = Utils.findRequiredViewAsType(source, R.id.ctxtSpeaker, "field 'ctxtSpeaker'", CustomTextView.class);
    target.ctxtWriter = Utils.findRequiredViewAsType(source, R.id.ctxtWriter, "field 'ctxtWriter'", CustomTextView.class);
    target.ctxttranslator = Utils.findRequiredViewAsType(source, R.id.ctxttranslator, "field 'ctxttranslator'", CustomTextView.class);
    // The four contributor sections are bound as plain ViewGroups, since the dialog only toggles
    // their visibility.
    target.layoutRavi = Utils.findRequiredViewAsType(source, R.id.layoutRavi, "field 'layoutRavi'", ViewGroup.class);
    target.layoutWriter = Utils.findRequiredViewAsType(source, R.id.layoutWriter, "field 'layoutWriter'", ViewGroup.class);
    target.layoutTranslator = Utils.findRequiredViewAsType(source, R.id.layoutTranslator, "field 'layoutTranslator'", ViewGroup.class);
    target.layoutIllastrator = Utils.findRequiredViewAsType(source, R.id.layoutIllastrator, "field 'layoutIllastrator'", ViewGroup.class);
    target.ctxtTitleRavi = Utils.findRequiredViewAsType(source, R.id.ctxtTitleRavi, "field 'ctxtTitleRavi'", CustomTextView.class);
    target.ctxtTitleWriter = Utils.findRequiredViewAsType(source, R.id.ctxtTitleWriter, "field 'ctxtTitleWriter'", CustomTextView.class);
    target.ctxtTitleTranslator = Utils.findRequiredViewAsType(source, R.id.ctxtTitleTranslator, "field 'ctxtTitleTranslator'", CustomTextView.class);
    target.ctxtIllastrator = Utils.findRequiredViewAsType(source, R.id.ctxtIllastrator, "field 'ctxtIllastrator'", CustomTextView.class);
    target.imgSpeaker = Utils.findRequiredViewAsType(source, R.id.imgSpeaker, "field 'imgSpeaker'", ImageView.class);
    target.imgWriter = Utils.findRequiredViewAsType(source, R.id.imgWriter, "field 'imgWriter'", ImageView.class);
    target.imgtranslator = Utils.findRequiredViewAsType(source, R.id.imgtranslator, "field 'imgtranslator'", ImageView.class);
    target.imgIllustrator = Utils.findRequiredViewAsType(source, R.id.imgIllustrator, "field 'imgIllustrator'", ImageView.class);
    // The description view is bound as CustomWebviewStory, because the dialog calls its
    // loadWithBaseUrl method.
    target.webViewDetail = Utils.findRequiredViewAsType(source, R.id.webViewDetail, "field 'webViewDetail'", CustomWebviewStory.class);
    target.layoutAge = Utils.findRequiredViewAsType(source, R.id.layoutAge, "field 'layoutAge'", ViewGroup.class);
    // The layout id prLoading maps to the field named progressLoading. The field and id names
    // differ, so renaming either requires editing this line.
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.prLoading, "field 'progressLoading'", ProgressLoading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogAudioDetail target = this.target;
    // A second call throws here, because the first call nulled the target before clearing its
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any dialog code that touches a view field, such as a late network
    // callback, sees null.
    target.imgAudio = null;
    target.imgClose = null;
    target.ctxtTitle = null;
    target.ctxtYearRange = null;
    target.ctxtSpeaker = null;
    target.ctxtWriter = null;
    target.ctxttranslator = null;
    target.layoutRavi = null;
    target.layoutWriter = null;
    target.layoutTranslator = null;
    target.layoutIllastrator = null;
    target.ctxtTitleRavi = null;
    target.ctxtTitleWriter = null;
    target.ctxtTitleTranslator = null;
    target.ctxtIllastrator = null;
    target.imgSpeaker = null;
    target.imgWriter = null;
    target.imgtranslator = null;
    target.imgIllustrator = null;
    target.webViewDetail = null;
    target.layoutAge = null;
    target.progressLoading = null;
  }
}
