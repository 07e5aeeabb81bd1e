package com.solneto.btsearch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's mapper, in the generated style: maps each binding layout (the app's and the core's,
 * which share one resource table) to its BindingImpl by layout id and root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers run 1 to 22, one per binding layout in name order. None is 0, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as not mapped.
   */
  private static final int LAYOUT_ACTIVITYCOMMONPRODUCT = 1;

  private static final int LAYOUT_ACTIVITYGOLDCOIN = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYPLAYVIDEO = 4;

  private static final int LAYOUT_ACTIVITYREGISTER = 5;

  private static final int LAYOUT_ACTIVITYWELCOME = 6;

  private static final int LAYOUT_BTITEMDOWNLOADEDINFO = 7;

  private static final int LAYOUT_BTITEMDOWNLOADINGINFO = 8;

  private static final int LAYOUT_BTITEMFILM = 9;

  private static final int LAYOUT_BTITEMMOVIEDOWNLOAD = 10;

  private static final int LAYOUT_BTITEMMOVIEINTROINFO = 11;

  private static final int LAYOUT_DLGCHOOSEPLAYER = 12;

  private static final int LAYOUT_DLGDOWNLOADURLS = 13;

  private static final int LAYOUT_DLGEDITTEXT = 14;

  private static final int LAYOUT_FRAGMENTDOWNLOAD = 15;

  private static final int LAYOUT_FRAGMENTDOWNLOADED = 16;

  private static final int LAYOUT_FRAGMENTDOWNLOADING = 17;

  private static final int LAYOUT_FRAGMENTFAVORITE = 18;

  private static final int LAYOUT_FRAGMENTFILMDETAIL = 19;

  private static final int LAYOUT_FRAGMENTHOME = 20;

  private static final int LAYOUT_FRAGMENTSEARCH = 21;

  private static final int LAYOUT_FRAGMENTSEARCHHISTORY = 22;

  /**
   * Maps the real R.layout id to the local case number, sized for the 22 layouts. Adding a layout
   * needs a new constant, an entry here, a case in the switch and a tag entry in
   * InnerLayoutIdLookup. Without all of them that layout binds to null.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Core layouts are keyed by the core's R ids and app layouts by the app's. Both come from the
    // one resource table, so they match the id the inflater passes in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.activity_common_product, LAYOUT_ACTIVITYCOMMONPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.activity_gold_coin, LAYOUT_ACTIVITYGOLDCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.activity_play_video, LAYOUT_ACTIVITYPLAYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.bt_item_downloaded_info, LAYOUT_BTITEMDOWNLOADEDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.bt_item_downloading_info, LAYOUT_BTITEMDOWNLOADINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.bt_item_film, LAYOUT_BTITEMFILM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.bt_item_movie_download, LAYOUT_BTITEMMOVIEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.bt_item_movie_intro_info, LAYOUT_BTITEMMOVIEINTROINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.dlg_choose_player, LAYOUT_DLGCHOOSEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.dlg_download_urls, LAYOUT_DLGDOWNLOADURLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.xbqcore.R.layout.dlg_edit_text, LAYOUT_DLGEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.fragment_download, LAYOUT_FRAGMENTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.fragment_downloaded, LAYOUT_FRAGMENTDOWNLOADED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.fragment_downloading, LAYOUT_FRAGMENTDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.fragment_favorite, LAYOUT_FRAGMENTFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.fragment_film_detail, LAYOUT_FRAGMENTFILMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.btsearch.R.layout.fragment_search_history, LAYOUT_FRAGMENTSEARCHHISTORY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id this mapper doesn't own comes back as 0 and skips to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. The root of an inflated binding layout carries a
      // string such as layout/bt_item_film_0.
      final Object tag = view.getTag();
      if(tag == null) {
        // No tag means the view wasn't inflated from this binding layout, so no binding can be
        // built.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the _0 form of its own layout. A tag naming another
      // layout means the view and layoutId disagree, and that throws IllegalArgumentException
      // rather than returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMONPRODUCT: {
          if ("layout/activity_common_product_0".equals(tag)) {
            // Core layouts build the core's BindingImpl classes. The package used here must follow
            // the R class used for the same layout in both lookup tables.
            return new com.solneto.xbqcore.databinding.ActivityCommonProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOLDCOIN: {
          if ("layout/activity_gold_coin_0".equals(tag)) {
            return new com.solneto.xbqcore.databinding.ActivityGoldCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gold_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new com.solneto.xbqcore.databinding.ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYVIDEO: {
          if ("layout/activity_play_video_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.ActivityPlayVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new com.solneto.xbqcore.databinding.ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_BTITEMDOWNLOADEDINFO: {
          if ("layout/bt_item_downloaded_info_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.BtItemDownloadedInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bt_item_downloaded_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BTITEMDOWNLOADINGINFO: {
          if ("layout/bt_item_downloading_info_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.BtItemDownloadingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bt_item_downloading_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BTITEMFILM: {
          if ("layout/bt_item_film_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.BtItemFilmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bt_item_film is invalid. Received: " + tag);
        }
        case  LAYOUT_BTITEMMOVIEDOWNLOAD: {
          if ("layout/bt_item_movie_download_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.BtItemMovieDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bt_item_movie_download is invalid. Received: " + tag);
        }
        case  LAYOUT_BTITEMMOVIEINTROINFO: {
          if ("layout/bt_item_movie_intro_info_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.BtItemMovieIntroInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bt_item_movie_intro_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGCHOOSEPLAYER: {
          if ("layout/dlg_choose_player_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.DlgChoosePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_choose_player is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGDOWNLOADURLS: {
          if ("layout/dlg_download_urls_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.DlgDownloadUrlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_download_urls is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGEDITTEXT: {
          if ("layout/dlg_edit_text_0".equals(tag)) {
            return new com.solneto.xbqcore.databinding.DlgEditTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOAD: {
          if ("layout/fragment_download_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.FragmentDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADED: {
          if ("layout/fragment_downloaded_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.FragmentDownloadedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_downloaded is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADING: {
          if ("layout/fragment_downloading_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.FragmentDownloadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_downloading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITE: {
          if ("layout/fragment_favorite_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.FragmentFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILMDETAIL: {
          if ("layout/fragment_film_detail_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.FragmentFilmDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_film_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHHISTORY: {
          if ("layout/fragment_search_history_0".equals(tag)) {
            return new com.solneto.btsearch.databinding.FragmentSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_history is invalid. Received: " + tag);
        }
      }
    }
    // Unknown layout ids give null rather than an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no merge-rooted binding layouts
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which is never a valid resource id.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag checks in getDataBinder. It maps a tag to its R.layout id for
    // the core's layouts and the app's.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, and any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Empty because the core's layouts are already in this class's tables, so no other mapper is
    // returned for them.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * A nested holder class, so the table is built on the first convertBrIdToString call rather than
   * with the mapper.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the binding library's _all id, the one that stands for every property.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Same lazy holder pattern, built on the first getLayoutId call. Keys must match the tag strings
   * tested in getDataBinder exactly.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // The key is the root tag and the value the real layout id. The R class used must be the
      // same as in INTERNAL_LAYOUT_ID_LOOKUP for that layout.
      sKeys.put("layout/activity_common_product_0", com.solneto.xbqcore.R.layout.activity_common_product);
      sKeys.put("layout/activity_gold_coin_0", com.solneto.xbqcore.R.layout.activity_gold_coin);
      sKeys.put("layout/activity_login_0", com.solneto.xbqcore.R.layout.activity_login);
      sKeys.put("layout/activity_play_video_0", com.solneto.btsearch.R.layout.activity_play_video);
      sKeys.put("layout/activity_register_0", com.solneto.xbqcore.R.layout.activity_register);
      sKeys.put("layout/activity_welcome_0", com.solneto.btsearch.R.layout.activity_welcome);
      sKeys.put("layout/bt_item_downloaded_info_0", com.solneto.btsearch.R.layout.bt_item_downloaded_info);
      sKeys.put("layout/bt_item_downloading_info_0", com.solneto.btsearch.R.layout.bt_item_downloading_info);
      sKeys.put("layout/bt_item_film_0", com.solneto.btsearch.R.layout.bt_item_film);
      sKeys.put("layout/bt_item_movie_download_0", com.solneto.btsearch.R.layout.bt_item_movie_download);
      sKeys.put("layout/bt_item_movie_intro_info_0", com.solneto.btsearch.R.layout.bt_item_movie_intro_info);
      sKeys.put("layout/dlg_choose_player_0", com.solneto.btsearch.R.layout.dlg_choose_player);
      sKeys.put("layout/dlg_download_urls_0", com.solneto.btsearch.R.layout.dlg_download_urls);
      sKeys.put("layout/dlg_edit_text_0", com.solneto.xbqcore.R.layout.dlg_edit_text);
      sKeys.put("layout/fragment_download_0", com.solneto.btsearch.R.layout.fragment_download);
      sKeys.put("layout/fragment_downloaded_0", com.solneto.btsearch.R.layout.fragment_downloaded);
      sKeys.put("layout/fragment_downloading_0", com.solneto.btsearch.R.layout.fragment_downloading);
      sKeys.put("layout/fragment_favorite_0", com.solneto.btsearch.R.layout.fragment_favorite);
      sKeys.put("layout/fragment_film_detail_0", com.solneto.btsearch.R.layout.fragment_film_detail);
      sKeys.put("layout/fragment_home_0", com.solneto.btsearch.R.layout.fragment_home);
      sKeys.put("layout/fragment_search_0", com.solneto.btsearch.R.layout.fragment_search);
      sKeys.put("layout/fragment_search_history_0", com.solneto.btsearch.R.layout.fragment_search_history);
    }
  }
}
