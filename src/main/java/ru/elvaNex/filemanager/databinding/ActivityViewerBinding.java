/*
 * Binds the views of the activity_viewer layout to typed fields, so callers can reach each child
 * without doing their own lookups. A caller gets an instance in one of two ways: inflate builds
 * the view tree from R.layout.activity_viewer and passes it to bind, or an already inflated tree
 * goes straight to bind. bind finds all forty required children by ID in a fixed order and builds
 * the object only once every one of them is present. The first absent child stops the search and
 * raises an exception naming its ID. After construction no field changes, so one instance stays
 * tied to one view tree.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.elvaNex.filemanager.R;

/**
 * Holds one reference per required child plus the root. Every field is final and marked non-null
 * because bind never constructs an instance while any child is missing.
 */
public final class ActivityViewerBinding implements ViewBinding {
  /**
   * The top LinearLayout of the tree, kept private and exposed through getRoot. bind casts the
   * passed root to this type, so the layout's top element must be a LinearLayout or construction
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the ad library's banner view. The element at adBanner_ActViewerImage must be that
   * class or a subclass, otherwise the assignment from findChildViewById in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final BannerAdView adBannerActViewerImage;

  @NonNull
  public final RelativeLayout adLayActViewerImage;

  @NonNull
  public final ProgressBar adLoadingActViewerImage;

  @NonNull
  public final TextView butAutoRotateActViewerImage;

  @NonNull
  public final AppCompatImageView butBackActViewerImage;

  @NonNull
  public final AppCompatImageView butDelete2ActViewerImage;

  @NonNull
  public final TextView butDeleteActViewerImage;

  @NonNull
  public final TextView butEditActViewerImage;

  @NonNull
  public final AppCompatImageView butFavorite1ActNote;

  @NonNull
  public final AppCompatImageView butFavorite2ActViewerImage;

  @NonNull
  public final TextView butInfoActViewerImage;

  @NonNull
  public final TextView butLockActViewerImage;

  @NonNull
  public final AppCompatImageView butMenuActViewerImage;

  @NonNull
  public final AppCompatImageView butSend2ActViewerImage;

  @NonNull
  public final TextView butSendActViewerImage;

  @NonNull
  public final AppCompatImageView butTime1CardPageImage;

  @NonNull
  public final AppCompatImageView butTime2CardPageImage;

  @NonNull
  public final AppCompatImageView butUnlockCardPageImage;

  @NonNull
  public final AppCompatImageView imCardPageImage;

  @NonNull
  public final AppCompatImageView imHintSeekActViewerImage;

  @NonNull
  public final AppCompatImageView imPauseCardPageImage;

  @NonNull
  public final RelativeLayout layBackMenuActViewerImage;

  @NonNull
  public final LinearLayout layBottomActViewerImage;

  @NonNull
  public final LinearLayout layButsTopActViewerImage;

  @NonNull
  public final LinearLayout layButsVidCardPageImage;

  @NonNull
  public final RelativeLayout layFavoriteActViewerImage;

  @NonNull
  public final RelativeLayout layImageCardPageImage;

  @NonNull
  public final LinearLayout layLockActViewerImage;

  @NonNull
  public final LinearLayout layMenuActViewerImage;

  @NonNull
  public final LinearLayout layTopActViewerImage;

  @NonNull
  public final RelativeLayout layTouchFavorActViewerImage;

  /**
   * Two children share the layVideo prefix but come from different IDs and have different types.
   * This one is a LinearLayout from layVideo_ActViewerImage, while layVideoCardPageImage is a
   * RelativeLayout from layVideo_CardPageImage.
   */
  @NonNull
  public final LinearLayout layVideoActViewerImage;

  @NonNull
  public final RelativeLayout layVideoCardPageImage;

  /**
   * bind only locates this SeekBar and configures nothing on it, so setting its range and
   * listeners is left to the holder of the binding.
   */
  @NonNull
  public final SeekBar progressCardPageImage;

  @NonNull
  public final TextView time1CardPageImage;

  @NonNull
  public final TextView time2CardPageImage;

  @NonNull
  public final TextView tvDate1ActViewerImage;

  @NonNull
  public final TextView tvHintActViewerImage;

  @NonNull
  public final TextView tvNameActViewerImage;

  /**
   * Only located here; no video source is set, so playback setup is left to whoever holds the
   * binding.
   */
  @NonNull
  public final VideoView videoCardPageImage;

  /**
   * Private, so the only way to get a binding is through bind, which guarantees that each argument
   * is a non-null view from the same tree. Parameters come in the same order as the fields are
   * declared. Since many share a type, swapping two neighbouring arguments would still compile and
   * silently bind the wrong view to a field.
   */
  private ActivityViewerBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdView adBannerActViewerImage, @NonNull RelativeLayout adLayActViewerImage,
      @NonNull ProgressBar adLoadingActViewerImage, @NonNull TextView butAutoRotateActViewerImage,
      @NonNull AppCompatImageView butBackActViewerImage,
      @NonNull AppCompatImageView butDelete2ActViewerImage,
      @NonNull TextView butDeleteActViewerImage, @NonNull TextView butEditActViewerImage,
      @NonNull AppCompatImageView butFavorite1ActNote,
      @NonNull AppCompatImageView butFavorite2ActViewerImage,
      @NonNull TextView butInfoActViewerImage, @NonNull TextView butLockActViewerImage,
      @NonNull AppCompatImageView butMenuActViewerImage,
      @NonNull AppCompatImageView butSend2ActViewerImage, @NonNull TextView butSendActViewerImage,
      @NonNull AppCompatImageView butTime1CardPageImage,
      @NonNull AppCompatImageView butTime2CardPageImage,
      @NonNull AppCompatImageView butUnlockCardPageImage,
      @NonNull AppCompatImageView imCardPageImage,
      @NonNull AppCompatImageView imHintSeekActViewerImage,
      @NonNull AppCompatImageView imPauseCardPageImage,
      @NonNull RelativeLayout layBackMenuActViewerImage,
      @NonNull LinearLayout layBottomActViewerImage, @NonNull LinearLayout layButsTopActViewerImage,
      @NonNull LinearLayout layButsVidCardPageImage,
      @NonNull RelativeLayout layFavoriteActViewerImage,
      @NonNull RelativeLayout layImageCardPageImage, @NonNull LinearLayout layLockActViewerImage,
      @NonNull LinearLayout layMenuActViewerImage, @NonNull LinearLayout layTopActViewerImage,
      @NonNull RelativeLayout layTouchFavorActViewerImage,
      @NonNull LinearLayout layVideoActViewerImage,
      @NonNull RelativeLayout layVideoCardPageImage, @NonNull SeekBar progressCardPageImage,
      @NonNull TextView time1CardPageImage, @NonNull TextView time2CardPageImage,
      @NonNull TextView tvDate1ActViewerImage, @NonNull TextView tvHintActViewerImage,
      @NonNull TextView tvNameActViewerImage, @NonNull VideoView videoCardPageImage) {
    this.rootView = rootView;
    this.adBannerActViewerImage = adBannerActViewerImage;
    this.adLayActViewerImage = adLayActViewerImage;
    this.adLoadingActViewerImage = adLoadingActViewerImage;
    this.butAutoRotateActViewerImage = butAutoRotateActViewerImage;
    this.butBackActViewerImage = butBackActViewerImage;
    this.butDelete2ActViewerImage = butDelete2ActViewerImage;
    this.butDeleteActViewerImage = butDeleteActViewerImage;
    this.butEditActViewerImage = butEditActViewerImage;
    this.butFavorite1ActNote = butFavorite1ActNote;
    this.butFavorite2ActViewerImage = butFavorite2ActViewerImage;
    this.butInfoActViewerImage = butInfoActViewerImage;
    this.butLockActViewerImage = butLockActViewerImage;
    this.butMenuActViewerImage = butMenuActViewerImage;
    this.butSend2ActViewerImage = butSend2ActViewerImage;
    this.butSendActViewerImage = butSendActViewerImage;
    this.butTime1CardPageImage = butTime1CardPageImage;
    this.butTime2CardPageImage = butTime2CardPageImage;
    this.butUnlockCardPageImage = butUnlockCardPageImage;
    this.imCardPageImage = imCardPageImage;
    this.imHintSeekActViewerImage = imHintSeekActViewerImage;
    this.imPauseCardPageImage = imPauseCardPageImage;
    this.layBackMenuActViewerImage = layBackMenuActViewerImage;
    this.layBottomActViewerImage = layBottomActViewerImage;
    this.layButsTopActViewerImage = layButsTopActViewerImage;
    this.layButsVidCardPageImage = layButsVidCardPageImage;
    this.layFavoriteActViewerImage = layFavoriteActViewerImage;
    this.layImageCardPageImage = layImageCardPageImage;
    this.layLockActViewerImage = layLockActViewerImage;
    this.layMenuActViewerImage = layMenuActViewerImage;
    this.layTopActViewerImage = layTopActViewerImage;
    this.layTouchFavorActViewerImage = layTouchFavorActViewerImage;
    this.layVideoActViewerImage = layVideoActViewerImage;
    this.layVideoCardPageImage = layVideoCardPageImage;
    this.progressCardPageImage = progressCardPageImage;
    this.time1CardPageImage = time1CardPageImage;
    this.time2CardPageImage = time2CardPageImage;
    this.tvDate1ActViewerImage = tvDate1ActViewerImage;
    this.tvHintActViewerImage = tvHintActViewerImage;
    this.tvNameActViewerImage = tvNameActViewerImage;
    this.videoCardPageImage = videoCardPageImage;
  }

  /**
   * Returns the same root object on every call; apart from the child references, the binding holds
   * no other state.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the XML root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the view is added
   * with parent.addView after inflation.
   */
  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater whatever attachToParent is, so the returned view is the layout
    // root itself and not the parent. A non-null parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_viewer, parent, false);
    // Attaching here, after inflation, keeps root pointing at the layout's own top view, which
    // bind must be able to cast to LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, including one inflated elsewhere. Each lookup
   * goes through ViewBindings.findChildViewById, which searches the children of rootView, so every
   * ID must belong to one of its descendants.
   */
  @NonNull
  public static ActivityViewerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing child can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past construction straight to the error path,
    // with id still holding the ID that was not found. The block ends in a return, so the code
    // after it runs only after a break.
    missingId: {
      // First of forty lookups. Their order decides which ID is reported when several are missing.
      // For example, if both butBack_ActViewerImage and tvName_ActViewerImage are absent, the
      // search stops at butBack, the fifth lookup, and the message names only that ID.
      id = R.id.adBanner_ActViewerImage;
      BannerAdView adBannerActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (adBannerActViewerImage == null) {
        break missingId;
      }

      id = R.id.adLay_ActViewerImage;
      RelativeLayout adLayActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (adLayActViewerImage == null) {
        break missingId;
      }

      id = R.id.adLoading_ActViewerImage;
      ProgressBar adLoadingActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingActViewerImage == null) {
        break missingId;
      }

      id = R.id.butAutoRotate_ActViewerImage;
      TextView butAutoRotateActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butAutoRotateActViewerImage == null) {
        break missingId;
      }

      id = R.id.butBack_ActViewerImage;
      AppCompatImageView butBackActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butBackActViewerImage == null) {
        break missingId;
      }

      id = R.id.butDelete2_ActViewerImage;
      AppCompatImageView butDelete2ActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butDelete2ActViewerImage == null) {
        break missingId;
      }

      id = R.id.butDelete_ActViewerImage;
      TextView butDeleteActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butDeleteActViewerImage == null) {
        break missingId;
      }

      id = R.id.butEdit_ActViewerImage;
      TextView butEditActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butEditActViewerImage == null) {
        break missingId;
      }

      // This ID carries an ActNote suffix rather than ActViewerImage, so the lookup succeeds only
      // if the layout declares butFavorite1_ActNote under that exact name.
      id = R.id.butFavorite1_ActNote;
      AppCompatImageView butFavorite1ActNote = ViewBindings.findChildViewById(rootView, id);
      if (butFavorite1ActNote == null) {
        break missingId;
      }

      id = R.id.butFavorite2_ActViewerImage;
      AppCompatImageView butFavorite2ActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butFavorite2ActViewerImage == null) {
        break missingId;
      }

      id = R.id.butInfo_ActViewerImage;
      TextView butInfoActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butInfoActViewerImage == null) {
        break missingId;
      }

      id = R.id.butLock_ActViewerImage;
      TextView butLockActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butLockActViewerImage == null) {
        break missingId;
      }

      id = R.id.butMenu_ActViewerImage;
      AppCompatImageView butMenuActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butMenuActViewerImage == null) {
        break missingId;
      }

      id = R.id.butSend2_ActViewerImage;
      AppCompatImageView butSend2ActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butSend2ActViewerImage == null) {
        break missingId;
      }

      id = R.id.butSend_ActViewerImage;
      TextView butSendActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (butSendActViewerImage == null) {
        break missingId;
      }

      id = R.id.butTime1_CardPageImage;
      AppCompatImageView butTime1CardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (butTime1CardPageImage == null) {
        break missingId;
      }

      id = R.id.butTime2_CardPageImage;
      AppCompatImageView butTime2CardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (butTime2CardPageImage == null) {
        break missingId;
      }

      id = R.id.butUnlock_CardPageImage;
      AppCompatImageView butUnlockCardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (butUnlockCardPageImage == null) {
        break missingId;
      }

      id = R.id.im_CardPageImage;
      AppCompatImageView imCardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (imCardPageImage == null) {
        break missingId;
      }

      id = R.id.imHintSeek_ActViewerImage;
      AppCompatImageView imHintSeekActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (imHintSeekActViewerImage == null) {
        break missingId;
      }

      id = R.id.imPause_CardPageImage;
      AppCompatImageView imPauseCardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (imPauseCardPageImage == null) {
        break missingId;
      }

      id = R.id.layBackMenu_ActViewerImage;
      RelativeLayout layBackMenuActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (layBackMenuActViewerImage == null) {
        break missingId;
      }

      id = R.id.layBottom_ActViewerImage;
      LinearLayout layBottomActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (layBottomActViewerImage == null) {
        break missingId;
      }

      id = R.id.layButsTop_ActViewerImage;
      LinearLayout layButsTopActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (layButsTopActViewerImage == null) {
        break missingId;
      }

      id = R.id.layButsVid_CardPageImage;
      LinearLayout layButsVidCardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (layButsVidCardPageImage == null) {
        break missingId;
      }

      id = R.id.layFavorite_ActViewerImage;
      RelativeLayout layFavoriteActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (layFavoriteActViewerImage == null) {
        break missingId;
      }

      id = R.id.layImage_CardPageImage;
      RelativeLayout layImageCardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (layImageCardPageImage == null) {
        break missingId;
      }

      id = R.id.layLock_ActViewerImage;
      LinearLayout layLockActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (layLockActViewerImage == null) {
        break missingId;
      }

      id = R.id.layMenu_ActViewerImage;
      LinearLayout layMenuActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (layMenuActViewerImage == null) {
        break missingId;
      }

      id = R.id.layTop_ActViewerImage;
      LinearLayout layTopActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (layTopActViewerImage == null) {
        break missingId;
      }

      id = R.id.layTouchFavor_ActViewerImage;
      RelativeLayout layTouchFavorActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (layTouchFavorActViewerImage == null) {
        break missingId;
      }

      id = R.id.layVideo_ActViewerImage;
      LinearLayout layVideoActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (layVideoActViewerImage == null) {
        break missingId;
      }

      // A different ID from layVideo_ActViewerImage two lookups earlier, and here the view must be
      // a RelativeLayout rather than a LinearLayout.
      id = R.id.layVideo_CardPageImage;
      RelativeLayout layVideoCardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (layVideoCardPageImage == null) {
        break missingId;
      }

      id = R.id.progress_CardPageImage;
      SeekBar progressCardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (progressCardPageImage == null) {
        break missingId;
      }

      id = R.id.time1_CardPageImage;
      TextView time1CardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (time1CardPageImage == null) {
        break missingId;
      }

      id = R.id.time2_CardPageImage;
      TextView time2CardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (time2CardPageImage == null) {
        break missingId;
      }

      id = R.id.tvDate1_ActViewerImage;
      TextView tvDate1ActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (tvDate1ActViewerImage == null) {
        break missingId;
      }

      id = R.id.tvHint_ActViewerImage;
      TextView tvHintActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (tvHintActViewerImage == null) {
        break missingId;
      }

      id = R.id.tvName_ActViewerImage;
      TextView tvNameActViewerImage = ViewBindings.findChildViewById(rootView, id);
      if (tvNameActViewerImage == null) {
        break missingId;
      }

      // The last lookup. Passing this check means all forty children were found, and control goes
      // on to construction.
      id = R.id.video_CardPageImage;
      VideoView videoCardPageImage = ViewBindings.findChildViewById(rootView, id);
      if (videoCardPageImage == null) {
        break missingId;
      }

      // rootView is cast only after every child is found. A tree that has all the IDs but a root
      // that is not a LinearLayout therefore fails with ClassCastException instead of the
      // missing-view message. The arguments follow the constructor's parameter order exactly.
      return new ActivityViewerBinding((LinearLayout) rootView, adBannerActViewerImage,
          adLayActViewerImage, adLoadingActViewerImage, butAutoRotateActViewerImage,
          butBackActViewerImage, butDelete2ActViewerImage, butDeleteActViewerImage,
          butEditActViewerImage, butFavorite1ActNote, butFavorite2ActViewerImage,
          butInfoActViewerImage, butLockActViewerImage, butMenuActViewerImage,
          butSend2ActViewerImage, butSendActViewerImage, butTime1CardPageImage,
          butTime2CardPageImage, butUnlockCardPageImage, imCardPageImage, imHintSeekActViewerImage,
          imPauseCardPageImage, layBackMenuActViewerImage, layBottomActViewerImage,
          layButsTopActViewerImage, layButsVidCardPageImage, layFavoriteActViewerImage,
          layImageCardPageImage, layLockActViewerImage, layMenuActViewerImage, layTopActViewerImage,
          layTouchFavorActViewerImage, layVideoActViewerImage, layVideoCardPageImage,
          progressCardPageImage, time1CardPageImage, time2CardPageImage, tvDate1ActViewerImage,
          tvHintActViewerImage, tvNameActViewerImage, videoCardPageImage);
    }
    // Reached only through a break, with id set to the lookup that returned null. getResourceName
    // turns it into the full "package:type/entry" form, and can itself throw
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout not matching this binding is reported as a NullPointerException; no partial
    // binding is ever returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
