/*
 * Holds typed references to the thirteen id-bearing views of the call screen. There are frames
 * named for the remote and local side, an info block with company, job and status texts, and a
 * tools row of mute, speaker, video, switch camera, pick-up and hang-up buttons. Instances come
 * only from the static inflate and bind factories. These go through ViewDataBinding with
 * R.layout.activity_im_phone and return the concrete subclass. The constructor stores the views it
 * is handed and does nothing else.
 */
package dorvovia.app1111.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dorvovia.app1111.R;

/**
 * Binding of layout activity_im_phone (the call screen of IMPhoneActivity), in the form the
 * data-binding compiler generates: one field per view with an id. The layout binds no variables.
 * The layout's root must carry the tag "layout/activity_im_phone_0".
 */
public abstract class ActivityImPhoneBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout imPhoneRemoteContainer;

  @NonNull
  public final FrameLayout imPhoneLocalContainer;

  @NonNull
  public final LinearLayout imPhoneInfoLayout;

  @NonNull
  public final TextView imPhoneCompanyName;

  @NonNull
  public final TextView imPhoneJobName;

  @NonNull
  public final TextView imPhoneStatus;

  @NonNull
  public final LinearLayout imPhoneToolsLayout;

  @NonNull
  public final Button imPhoneMute;

  @NonNull
  public final Button imPhoneSpeaker;

  @NonNull
  public final Button imPhoneVideo;

  @NonNull
  public final Button imPhoneSwitchCamera;

  @NonNull
  public final Button imPhonePickUp;

  @NonNull
  public final Button imPhoneHangUp;

  /**
   * _localFieldCount is the number of observable fields the binding listens to. The implementation
   * passes 0 because the layout binds nothing.
   */
  protected ActivityImPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout imPhoneRemoteContainer,
      FrameLayout imPhoneLocalContainer,
      LinearLayout imPhoneInfoLayout,
      TextView imPhoneCompanyName,
      TextView imPhoneJobName,
      TextView imPhoneStatus,
      LinearLayout imPhoneToolsLayout,
      Button imPhoneMute,
      Button imPhoneSpeaker,
      Button imPhoneVideo,
      Button imPhoneSwitchCamera,
      Button imPhonePickUp,
      Button imPhoneHangUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imPhoneRemoteContainer = imPhoneRemoteContainer;
    this.imPhoneLocalContainer = imPhoneLocalContainer;
    this.imPhoneInfoLayout = imPhoneInfoLayout;
    this.imPhoneCompanyName = imPhoneCompanyName;
    this.imPhoneJobName = imPhoneJobName;
    this.imPhoneStatus = imPhoneStatus;
    this.imPhoneToolsLayout = imPhoneToolsLayout;
    this.imPhoneMute = imPhoneMute;
    this.imPhoneSpeaker = imPhoneSpeaker;
    this.imPhoneVideo = imPhoneVideo;
    this.imPhoneSwitchCamera = imPhoneSwitchCamera;
    this.imPhonePickUp = imPhonePickUp;
    this.imPhoneHangUp = imPhoneHangUp;
  }

  @NonNull
  public static ActivityImPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is an androidx.databinding.DataBindingComponent or null.
   */
  @NonNull
  @Deprecated
  public static ActivityImPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding, so the returned object is the
    // subclass created from that tree. root and attachToRoot mean what they mean for
    // LayoutInflater.
    return ViewDataBinding.<ActivityImPhoneBinding>inflateInternal(inflater, R.layout.activity_im_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container until
    // the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityImPhoneBinding>inflateInternal(inflater, R.layout.activity_im_phone, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_im_phone, carrying the layout tag described
   * above. The lookup goes through the default component.
   */
  public static ActivityImPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library chooses the binding class from the layout id passed here.
    return (ActivityImPhoneBinding)bind(component, view, R.layout.activity_im_phone);
  }
}
