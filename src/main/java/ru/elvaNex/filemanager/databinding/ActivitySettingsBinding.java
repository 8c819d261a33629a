/*
 * Inflates the settings layout, finds each of its views with an id listed here and keeps them in
 * final fields, so screen code reaches every row and state view through this object. Both inflate
 * overloads build the view tree and pass its root to bind, and bind also works on a tree inflated
 * elsewhere. bind looks the ids up one by one and calls the private constructor only if all are
 * found; otherwise it throws an exception naming the first id it could not find. The fields never
 * change after construction, and getRoot hands back the same root view bind received.
 */
package ru.elvaNex.filemanager.databinding;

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

import ru.elvaNex.filemanager.R;

/**
 * Holds the views of the settings screen layout. Each setting is a clickable row (lay*) that shows
 * its state in a checked* view, a text for choices and numbers or an image for on/off; laySub* hold
 * the rows that depend on the row above them.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Private and final, so outside code gets it only through getRoot. It is the very object given
   * to bind, cast to LinearLayout, so the binding and the view tree refer to the same views.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed to match the widget class in the layout. bind assigns the found view to an ImageView
   * local, so if this id were put on another widget class, that assignment would throw
   * ClassCastException instead of the NullPointerException bind uses for absent ids.
   */
  @NonNull
  public final ImageView butBackActSett;

  /**
   * Fourteen checked* fields are ImageView and six are TextView, so code that shows a row's state
   * must use image setters for one group and text setters for the other. Changing a widget's class
   * in the layout means changing its type here, in the constructor and in bind.
   */
  @NonNull
  public final ImageView checkedAutoUpdateActSett;

  @NonNull
  public final ImageView checkedButSearchActSett;

  @NonNull
  public final ImageView checkedButSplitActSett;

  @NonNull
  public final ImageView checkedCountInAlbumsActSett;

  /**
   * TextView, as are checkedFontSize, checkedLanguage, checkedPeriod, checkedPrm and checkedTheme.
   * ImageView has no setText, so these six cannot share code with the image-based ones.
   */
  @NonNull
  public final TextView checkedDaysTrashActSett;

  @NonNull
  public final TextView checkedFontSizeActSett;

  @NonNull
  public final ImageView checkedGalleryActSett;

  @NonNull
  public final TextView checkedLanguageActSett;

  @NonNull
  public final ImageView checkedMoreInfoActSett;

  @NonNull
  public final ImageView checkedNotDirSizeActSett;

  @NonNull
  public final ImageView checkedPanelFavorActSett;

  @NonNull
  public final ImageView checkedPanelRecentActSett;

  @NonNull
  public final TextView checkedPeriodActSett;

  @NonNull
  public final TextView checkedPrmActSett;

  @NonNull
  public final ImageView checkedShowCountActSett;

  @NonNull
  public final TextView checkedThemeActSett;

  @NonNull
  public final ImageView checkedTrashActSett;

  @NonNull
  public final ImageView checkedVideoPosActSett;

  @NonNull
  public final ImageView checkedViewerImgActSett;

  @NonNull
  public final ImageView checkedViewerVidActSett;

  /**
   * layAppNote, layBackup, layConnection and layPerms have no checked* partner here, so the
   * binding gives no handle to a state view for these rows.
   */
  @NonNull
  public final LinearLayout layAppNoteActSett;

  @NonNull
  public final LinearLayout layAutoUpdateActSett;

  @NonNull
  public final LinearLayout layBackupActSett;

  @NonNull
  public final LinearLayout layButSearchActSett;

  @NonNull
  public final LinearLayout layButSplitActSett;

  @NonNull
  public final LinearLayout layConnectionActSett;

  @NonNull
  public final LinearLayout layCountInAlbumsActSett;

  @NonNull
  public final LinearLayout layDaysTrashActSett;

  @NonNull
  public final LinearLayout layFontSizeActSett;

  @NonNull
  public final LinearLayout layGalleryActSett;

  @NonNull
  public final LinearLayout layLanguageActSett;

  @NonNull
  public final LinearLayout layMoreInfoActSett;

  @NonNull
  public final LinearLayout layNotDirSizeActSett;

  @NonNull
  public final LinearLayout layPanelFavorActSett;

  @NonNull
  public final LinearLayout layPanelRecentActSett;

  @NonNull
  public final LinearLayout layPeriodActSett;

  /**
   * A separate row from layPrmActSett, with its own id. Of the two, only layPrm has a checked*
   * partner (checkedPrmActSett).
   */
  @NonNull
  public final LinearLayout layPermsActSett;

  @NonNull
  public final LinearLayout layPrmActSett;

  @NonNull
  public final LinearLayout layShowCountActSett;

  /**
   * laySubGallery, laySubMoreInfo, laySubPanelRecent and laySubTrash share their suffix with a
   * lay* row, while laySubVideo has no layVideo row to match. None of the five laySub* fields has
   * a checked* field of its own.
   */
  @NonNull
  public final LinearLayout laySubGalleryActSett;

  @NonNull
  public final LinearLayout laySubMoreInfoActSett;

  @NonNull
  public final LinearLayout laySubPanelRecentActSett;

  @NonNull
  public final LinearLayout laySubTrashActSett;

  @NonNull
  public final LinearLayout laySubVideoActSett;

  @NonNull
  public final LinearLayout layThemeActSett;

  @NonNull
  public final LinearLayout layTrashActSett;

  @NonNull
  public final LinearLayout layVideoPosActSett;

  @NonNull
  public final LinearLayout layViewerImgActSett;

  @NonNull
  public final LinearLayout layViewerVidActSett;

  /**
   * Fields are sorted by name, e.g. layShowCount comes before laySubGallery because 'h' sorts
   * before 'u'. The constructor's parameters and bind's lookups keep the same order, so a new view
   * is easiest to check when it is added at its sorted place in all three.
   */
  @NonNull
  public final TextView tvVersionActSett;

  /**
   * Private, so every instance comes from bind and holds only views bind actually found. Arguments
   * are matched by position, and long runs share a type (every lay* and laySub* parameter is a
   * LinearLayout). Two swapped arguments in bind's call therefore still compile but put views in
   * the wrong fields.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView butBackActSett,
      @NonNull ImageView checkedAutoUpdateActSett, @NonNull ImageView checkedButSearchActSett,
      @NonNull ImageView checkedButSplitActSett, @NonNull ImageView checkedCountInAlbumsActSett,
      @NonNull TextView checkedDaysTrashActSett, @NonNull TextView checkedFontSizeActSett,
      @NonNull ImageView checkedGalleryActSett, @NonNull TextView checkedLanguageActSett,
      @NonNull ImageView checkedMoreInfoActSett, @NonNull ImageView checkedNotDirSizeActSett,
      @NonNull ImageView checkedPanelFavorActSett, @NonNull ImageView checkedPanelRecentActSett,
      @NonNull TextView checkedPeriodActSett, @NonNull TextView checkedPrmActSett,
      @NonNull ImageView checkedShowCountActSett, @NonNull TextView checkedThemeActSett,
      @NonNull ImageView checkedTrashActSett, @NonNull ImageView checkedVideoPosActSett,
      @NonNull ImageView checkedViewerImgActSett, @NonNull ImageView checkedViewerVidActSett,
      @NonNull LinearLayout layAppNoteActSett, @NonNull LinearLayout layAutoUpdateActSett,
      @NonNull LinearLayout layBackupActSett, @NonNull LinearLayout layButSearchActSett,
      @NonNull LinearLayout layButSplitActSett, @NonNull LinearLayout layConnectionActSett,
      @NonNull LinearLayout layCountInAlbumsActSett, @NonNull LinearLayout layDaysTrashActSett,
      @NonNull LinearLayout layFontSizeActSett, @NonNull LinearLayout layGalleryActSett,
      @NonNull LinearLayout layLanguageActSett, @NonNull LinearLayout layMoreInfoActSett,
      @NonNull LinearLayout layNotDirSizeActSett, @NonNull LinearLayout layPanelFavorActSett,
      @NonNull LinearLayout layPanelRecentActSett, @NonNull LinearLayout layPeriodActSett,
      @NonNull LinearLayout layPermsActSett, @NonNull LinearLayout layPrmActSett,
      @NonNull LinearLayout layShowCountActSett, @NonNull LinearLayout laySubGalleryActSett,
      @NonNull LinearLayout laySubMoreInfoActSett, @NonNull LinearLayout laySubPanelRecentActSett,
      @NonNull LinearLayout laySubTrashActSett, @NonNull LinearLayout laySubVideoActSett,
      @NonNull LinearLayout layThemeActSett, @NonNull LinearLayout layTrashActSett,
      @NonNull LinearLayout layVideoPosActSett, @NonNull LinearLayout layViewerImgActSett,
      @NonNull LinearLayout layViewerVidActSett, @NonNull TextView tvVersionActSett) {
    this.rootView = rootView;
    this.butBackActSett = butBackActSett;
    this.checkedAutoUpdateActSett = checkedAutoUpdateActSett;
    this.checkedButSearchActSett = checkedButSearchActSett;
    this.checkedButSplitActSett = checkedButSplitActSett;
    this.checkedCountInAlbumsActSett = checkedCountInAlbumsActSett;
    this.checkedDaysTrashActSett = checkedDaysTrashActSett;
    this.checkedFontSizeActSett = checkedFontSizeActSett;
    this.checkedGalleryActSett = checkedGalleryActSett;
    this.checkedLanguageActSett = checkedLanguageActSett;
    this.checkedMoreInfoActSett = checkedMoreInfoActSett;
    this.checkedNotDirSizeActSett = checkedNotDirSizeActSett;
    this.checkedPanelFavorActSett = checkedPanelFavorActSett;
    this.checkedPanelRecentActSett = checkedPanelRecentActSett;
    this.checkedPeriodActSett = checkedPeriodActSett;
    this.checkedPrmActSett = checkedPrmActSett;
    this.checkedShowCountActSett = checkedShowCountActSett;
    this.checkedThemeActSett = checkedThemeActSett;
    this.checkedTrashActSett = checkedTrashActSett;
    this.checkedVideoPosActSett = checkedVideoPosActSett;
    this.checkedViewerImgActSett = checkedViewerImgActSett;
    this.checkedViewerVidActSett = checkedViewerVidActSett;
    this.layAppNoteActSett = layAppNoteActSett;
    this.layAutoUpdateActSett = layAutoUpdateActSett;
    this.layBackupActSett = layBackupActSett;
    this.layButSearchActSett = layButSearchActSett;
    this.layButSplitActSett = layButSplitActSett;
    this.layConnectionActSett = layConnectionActSett;
    this.layCountInAlbumsActSett = layCountInAlbumsActSett;
    this.layDaysTrashActSett = layDaysTrashActSett;
    this.layFontSizeActSett = layFontSizeActSett;
    this.layGalleryActSett = layGalleryActSett;
    this.layLanguageActSett = layLanguageActSett;
    this.layMoreInfoActSett = layMoreInfoActSett;
    this.layNotDirSizeActSett = layNotDirSizeActSett;
    this.layPanelFavorActSett = layPanelFavorActSett;
    this.layPanelRecentActSett = layPanelRecentActSett;
    this.layPeriodActSett = layPeriodActSett;
    this.layPermsActSett = layPermsActSett;
    this.layPrmActSett = layPrmActSett;
    this.layShowCountActSett = layShowCountActSett;
    this.laySubGalleryActSett = laySubGalleryActSett;
    this.laySubMoreInfoActSett = laySubMoreInfoActSett;
    this.laySubPanelRecentActSett = laySubPanelRecentActSett;
    this.laySubTrashActSett = laySubTrashActSett;
    this.laySubVideoActSett = laySubVideoActSett;
    this.layThemeActSett = layThemeActSett;
    this.layTrashActSett = layTrashActSett;
    this.layVideoPosActSett = layVideoPosActSett;
    this.layViewerImgActSett = layViewerImgActSett;
    this.layViewerVidActSett = layViewerVidActSett;
    this.tvVersionActSett = tvVersionActSett;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the class bind cast the root to, so
   * callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes are not turned into LayoutParams and
   * nothing is attached. Use the three-argument form when a container is known.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because with true LayoutInflater
    // returns the parent instead of the new root, and bind needs the new root. Passing parent
    // still lets the root's LayoutParams be built for the parent's type.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      // Added as the last child, using the LayoutParams created during inflation. This happens
      // before bind, so the view is already in parent when bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the ids below, whether it came from inflate or from
   * elsewhere. Each view is looked up by id, so its position in the tree does not matter.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The first lookup that returns null breaks out of the block with id still naming that view.
    int id;
    // The labelled block gives every failed lookup one exit to the shared throw below. The block
    // never completes normally, because it ends with a return.
    missingId: {
      id = R.id.butBack_ActSett;
      // findChildViewById's generic result is checked against ImageView at this assignment, so a
      // wrong widget class fails here with ClassCastException, before the null check.
      ImageView butBackActSett = ViewBindings.findChildViewById(rootView, id);
      if (butBackActSett == null) {
        break missingId;
      }

      id = R.id.checkedAutoUpdate_ActSett;
      ImageView checkedAutoUpdateActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedAutoUpdateActSett == null) {
        break missingId;
      }

      id = R.id.checkedButSearch_ActSett;
      ImageView checkedButSearchActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedButSearchActSett == null) {
        break missingId;
      }

      id = R.id.checkedButSplit_ActSett;
      ImageView checkedButSplitActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedButSplitActSett == null) {
        break missingId;
      }

      id = R.id.checkedCountInAlbums_ActSett;
      ImageView checkedCountInAlbumsActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedCountInAlbumsActSett == null) {
        break missingId;
      }

      // First TextView lookup. The declared local type must match the field type, or the
      // constructor call below will not compile.
      id = R.id.checkedDaysTrash_ActSett;
      TextView checkedDaysTrashActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedDaysTrashActSett == null) {
        break missingId;
      }

      id = R.id.checkedFontSize_ActSett;
      TextView checkedFontSizeActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedFontSizeActSett == null) {
        break missingId;
      }

      id = R.id.checkedGallery_ActSett;
      ImageView checkedGalleryActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedGalleryActSett == null) {
        break missingId;
      }

      id = R.id.checkedLanguage_ActSett;
      TextView checkedLanguageActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedLanguageActSett == null) {
        break missingId;
      }

      id = R.id.checkedMoreInfo_ActSett;
      ImageView checkedMoreInfoActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedMoreInfoActSett == null) {
        break missingId;
      }

      id = R.id.checkedNotDirSize_ActSett;
      ImageView checkedNotDirSizeActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedNotDirSizeActSett == null) {
        break missingId;
      }

      id = R.id.checkedPanelFavor_ActSett;
      ImageView checkedPanelFavorActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedPanelFavorActSett == null) {
        break missingId;
      }

      id = R.id.checkedPanelRecent_ActSett;
      ImageView checkedPanelRecentActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedPanelRecentActSett == null) {
        break missingId;
      }

      id = R.id.checkedPeriod_ActSett;
      TextView checkedPeriodActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedPeriodActSett == null) {
        break missingId;
      }

      id = R.id.checkedPrm_ActSett;
      TextView checkedPrmActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedPrmActSett == null) {
        break missingId;
      }

      id = R.id.checkedShowCount_ActSett;
      ImageView checkedShowCountActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedShowCountActSett == null) {
        break missingId;
      }

      id = R.id.checkedTheme_ActSett;
      TextView checkedThemeActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedThemeActSett == null) {
        break missingId;
      }

      id = R.id.checkedTrash_ActSett;
      ImageView checkedTrashActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedTrashActSett == null) {
        break missingId;
      }

      id = R.id.checkedVideoPos_ActSett;
      ImageView checkedVideoPosActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedVideoPosActSett == null) {
        break missingId;
      }

      id = R.id.checkedViewerImg_ActSett;
      ImageView checkedViewerImgActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedViewerImgActSett == null) {
        break missingId;
      }

      id = R.id.checkedViewerVid_ActSett;
      ImageView checkedViewerVidActSett = ViewBindings.findChildViewById(rootView, id);
      if (checkedViewerVidActSett == null) {
        break missingId;
      }

      // From here to layViewerVid every lookup is a LinearLayout. If a row becomes another
      // container class in the layout, its assignment here fails.
      id = R.id.layAppNote_ActSett;
      LinearLayout layAppNoteActSett = ViewBindings.findChildViewById(rootView, id);
      if (layAppNoteActSett == null) {
        break missingId;
      }

      id = R.id.layAutoUpdate_ActSett;
      LinearLayout layAutoUpdateActSett = ViewBindings.findChildViewById(rootView, id);
      if (layAutoUpdateActSett == null) {
        break missingId;
      }

      id = R.id.layBackup_ActSett;
      LinearLayout layBackupActSett = ViewBindings.findChildViewById(rootView, id);
      if (layBackupActSett == null) {
        break missingId;
      }

      id = R.id.layButSearch_ActSett;
      LinearLayout layButSearchActSett = ViewBindings.findChildViewById(rootView, id);
      if (layButSearchActSett == null) {
        break missingId;
      }

      id = R.id.layButSplit_ActSett;
      LinearLayout layButSplitActSett = ViewBindings.findChildViewById(rootView, id);
      if (layButSplitActSett == null) {
        break missingId;
      }

      id = R.id.layConnection_ActSett;
      LinearLayout layConnectionActSett = ViewBindings.findChildViewById(rootView, id);
      if (layConnectionActSett == null) {
        break missingId;
      }

      id = R.id.layCountInAlbums_ActSett;
      LinearLayout layCountInAlbumsActSett = ViewBindings.findChildViewById(rootView, id);
      if (layCountInAlbumsActSett == null) {
        break missingId;
      }

      id = R.id.layDaysTrash_ActSett;
      LinearLayout layDaysTrashActSett = ViewBindings.findChildViewById(rootView, id);
      if (layDaysTrashActSett == null) {
        break missingId;
      }

      id = R.id.layFontSize_ActSett;
      LinearLayout layFontSizeActSett = ViewBindings.findChildViewById(rootView, id);
      if (layFontSizeActSett == null) {
        break missingId;
      }

      id = R.id.layGallery_ActSett;
      LinearLayout layGalleryActSett = ViewBindings.findChildViewById(rootView, id);
      if (layGalleryActSett == null) {
        break missingId;
      }

      id = R.id.layLanguage_ActSett;
      LinearLayout layLanguageActSett = ViewBindings.findChildViewById(rootView, id);
      if (layLanguageActSett == null) {
        break missingId;
      }

      id = R.id.layMoreInfo_ActSett;
      LinearLayout layMoreInfoActSett = ViewBindings.findChildViewById(rootView, id);
      if (layMoreInfoActSett == null) {
        break missingId;
      }

      id = R.id.layNotDirSize_ActSett;
      LinearLayout layNotDirSizeActSett = ViewBindings.findChildViewById(rootView, id);
      if (layNotDirSizeActSett == null) {
        break missingId;
      }

      id = R.id.layPanelFavor_ActSett;
      LinearLayout layPanelFavorActSett = ViewBindings.findChildViewById(rootView, id);
      if (layPanelFavorActSett == null) {
        break missingId;
      }

      id = R.id.layPanelRecent_ActSett;
      LinearLayout layPanelRecentActSett = ViewBindings.findChildViewById(rootView, id);
      if (layPanelRecentActSett == null) {
        break missingId;
      }

      id = R.id.layPeriod_ActSett;
      LinearLayout layPeriodActSett = ViewBindings.findChildViewById(rootView, id);
      if (layPeriodActSett == null) {
        break missingId;
      }

      // layPerms and layPrm are looked up separately, so each id must exist on its own; a layout
      // with only one of them fails at the other.
      id = R.id.layPerms_ActSett;
      LinearLayout layPermsActSett = ViewBindings.findChildViewById(rootView, id);
      if (layPermsActSett == null) {
        break missingId;
      }

      id = R.id.layPrm_ActSett;
      LinearLayout layPrmActSett = ViewBindings.findChildViewById(rootView, id);
      if (layPrmActSett == null) {
        break missingId;
      }

      id = R.id.layShowCount_ActSett;
      LinearLayout layShowCountActSett = ViewBindings.findChildViewById(rootView, id);
      if (layShowCountActSett == null) {
        break missingId;
      }

      id = R.id.laySubGallery_ActSett;
      LinearLayout laySubGalleryActSett = ViewBindings.findChildViewById(rootView, id);
      if (laySubGalleryActSett == null) {
        break missingId;
      }

      id = R.id.laySubMoreInfo_ActSett;
      LinearLayout laySubMoreInfoActSett = ViewBindings.findChildViewById(rootView, id);
      if (laySubMoreInfoActSett == null) {
        break missingId;
      }

      id = R.id.laySubPanelRecent_ActSett;
      LinearLayout laySubPanelRecentActSett = ViewBindings.findChildViewById(rootView, id);
      if (laySubPanelRecentActSett == null) {
        break missingId;
      }

      id = R.id.laySubTrash_ActSett;
      LinearLayout laySubTrashActSett = ViewBindings.findChildViewById(rootView, id);
      if (laySubTrashActSett == null) {
        break missingId;
      }

      id = R.id.laySubVideo_ActSett;
      LinearLayout laySubVideoActSett = ViewBindings.findChildViewById(rootView, id);
      if (laySubVideoActSett == null) {
        break missingId;
      }

      id = R.id.layTheme_ActSett;
      LinearLayout layThemeActSett = ViewBindings.findChildViewById(rootView, id);
      if (layThemeActSett == null) {
        break missingId;
      }

      id = R.id.layTrash_ActSett;
      LinearLayout layTrashActSett = ViewBindings.findChildViewById(rootView, id);
      if (layTrashActSett == null) {
        break missingId;
      }

      id = R.id.layVideoPos_ActSett;
      LinearLayout layVideoPosActSett = ViewBindings.findChildViewById(rootView, id);
      if (layVideoPosActSett == null) {
        break missingId;
      }

      id = R.id.layViewerImg_ActSett;
      LinearLayout layViewerImgActSett = ViewBindings.findChildViewById(rootView, id);
      if (layViewerImgActSett == null) {
        break missingId;
      }

      id = R.id.layViewerVid_ActSett;
      LinearLayout layViewerVidActSett = ViewBindings.findChildViewById(rootView, id);
      if (layViewerVidActSett == null) {
        break missingId;
      }

      // Last lookup. Passing it means none of the locals handed to the constructor is null,
      // matching the @NonNull on every field.
      id = R.id.tvVersion_ActSett;
      TextView tvVersionActSett = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionActSett == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups. A root that is not a LinearLayout therefore
      // passes every lookup and then fails with ClassCastException instead of the missing-id
      // message.
      return new ActivitySettingsBinding((LinearLayout) rootView, butBackActSett,
          checkedAutoUpdateActSett, checkedButSearchActSett, checkedButSplitActSett,
          checkedCountInAlbumsActSett, checkedDaysTrashActSett, checkedFontSizeActSett,
          checkedGalleryActSett, checkedLanguageActSett, checkedMoreInfoActSett,
          checkedNotDirSizeActSett, checkedPanelFavorActSett, checkedPanelRecentActSett,
          checkedPeriodActSett, checkedPrmActSett, checkedShowCountActSett, checkedThemeActSett,
          checkedTrashActSett, checkedVideoPosActSett, checkedViewerImgActSett,
          checkedViewerVidActSett, layAppNoteActSett, layAutoUpdateActSett, layBackupActSett,
          layButSearchActSett, layButSplitActSett, layConnectionActSett, layCountInAlbumsActSett,
          layDaysTrashActSett, layFontSizeActSett, layGalleryActSett, layLanguageActSett,
          layMoreInfoActSett, layNotDirSizeActSett, layPanelFavorActSett, layPanelRecentActSett,
          layPeriodActSett, layPermsActSett, layPrmActSett, layShowCountActSett,
          laySubGalleryActSett, laySubMoreInfoActSett, laySubPanelRecentActSett, laySubTrashActSett,
          laySubVideoActSett, layThemeActSett, layTrashActSett, layVideoPosActSett,
          layViewerImgActSett, layViewerVidActSett, tvVersionActSett);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName gives a
    // package:type/entry name, e.g. one ending in id/layPerms_ActSett when layPerms is the first
    // absent view. If layPerms and tvVersion are both absent, only layPerms is named, and
    // tvVersion is reported on the next run after layPerms is added.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch. A layout missing a required view fails
    // as soon as it is bound, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
