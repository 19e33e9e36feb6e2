package com.dorrotro.lib.push;

public final class R
{
  private R() {}

  public static final class string
  {
    public static final int hms_abort = 2131821827;
    public static final int hms_abort_message = 2131821828;
    public static final int hms_bindfaildlg_message = 2131821829;
    public static final int hms_bindfaildlg_title = 2131821830;
    public static final int hms_cancel = 2131821831;
    public static final int hms_check_failure = 2131821832;
    public static final int hms_check_no_update = 2131821833;
    public static final int hms_checking = 2131821834;
    public static final int hms_confirm = 2131821835;
    public static final int hms_download_failure = 2131821836;
    public static final int hms_download_no_space = 2131821837;
    public static final int hms_download_retry = 2131821838;
    public static final int hms_downloading = 2131821839;
    public static final int hms_downloading_loading = 2131821840;
    public static final int hms_downloading_new = 2131821841;
    public static final int hms_gamebox_name = 2131821842;
    public static final int hms_install = 2131821843;
    public static final int hms_install_message = 2131821844;
    public static final int hms_push_channel = 2131821845;
    public static final int hms_retry = 2131821846;
    public static final int hms_update = 2131821847;
    public static final int hms_update_message = 2131821848;
    public static final int hms_update_message_new = 2131821849;
    public static final int hms_update_title = 2131821850;
    public static final int hwpush_ability_value = 2131821988;
    public static final int system_default_channel = 2131823454;
    public static final int upsdk_app_dl_installing = 2131823730;
    public static final int upsdk_app_download_info_new = 2131823731;
    public static final int upsdk_app_size = 2131823732;
    public static final int upsdk_app_version = 2131823733;
    public static final int upsdk_cancel = 2131823734;
    public static final int upsdk_checking_update_prompt = 2131823735;
    public static final int upsdk_choice_update = 2131823736;
    public static final int upsdk_connect_server_fail_prompt_toast = 2131823737;
    public static final int upsdk_detail = 2131823738;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131823739;
    public static final int upsdk_install = 2131823740;
    public static final int upsdk_no_available_network_prompt_toast = 2131823741;
    public static final int upsdk_ota_app_name = 2131823742;
    public static final int upsdk_ota_cancel = 2131823743;
    public static final int upsdk_ota_force_cancel_new = 2131823744;
    public static final int upsdk_ota_notify_updatebtn = 2131823745;
    public static final int upsdk_ota_title = 2131823746;
    public static final int upsdk_storage_utils = 2131823747;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131823748;
    public static final int upsdk_third_app_dl_install_failed = 2131823749;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131823750;
    public static final int upsdk_update_check_no_new_version = 2131823751;
    public static final int upsdk_updating = 2131823752;


    private string() {}
  }

  public static final class style
  {
    public static final int PushTheme = 2131886499;
    public static final int upsdkDlDialog = 2131887086;

    private style() {}
  }

  public static final class layout
  {
    public static final int hms_download_progress = 2131493247;
    public static final int hwpush_buttons_layout = 2131493257;
    public static final int hwpush_icons_layout = 2131493258;
    public static final int hwpush_layout2 = 2131493259;
    public static final int hwpush_layout4 = 2131493260;
    public static final int hwpush_layout7 = 2131493261;
    public static final int hwpush_layout8 = 2131493262;
    public static final int upsdk_app_dl_progress_dialog = 2131493651;
    public static final int upsdk_ota_update_view = 2131493652;


    private layout() {}
  }

  public static final class id
  {
    public static final int action = 2131296360;
    public static final int allsize_textview = 2131296441;
    public static final int appsize_textview = 2131296453;
    public static final int big_pic = 2131296486;
    public static final int cancel_bg = 2131296608;
    public static final int cancel_imageview = 2131296610;
    public static final int content_layout = 2131296748;
    public static final int content_textview = 2131296750;
    public static final int divider = 2131296812;
    public static final int download_info_progress = 2131296851;
    public static final int hms_message_text = 2131297085;
    public static final int hms_progress_bar = 2131297086;
    public static final int hms_progress_text = 2131297087;
    public static final int icon = 2131297123;
    public static final int line1 = 2131297572;
    public static final int line3 = 2131297573;
    public static final int linear_buttons = 2131297584;
    public static final int linear_icons = 2131297585;
    public static final int name_layout = 2131297807;
    public static final int name_textview = 2131297808;
    public static final int right_btn = 2131298024;
    public static final int scroll_layout = 2131298124;
    public static final int size_layout = 2131298248;
    public static final int small_btn = 2131298255;
    public static final int smallicon = 2131298256;
    public static final int status_bar_latest_event_content = 2131298293;
    public static final int text = 2131298386;
    public static final int third_app_dl_progress_text = 2131298437;
    public static final int third_app_dl_progressbar = 2131298438;
    public static final int third_app_warn_text = 2131298439;
    public static final int title = 2131298450;
    public static final int version_layout = 2131299106;
    public static final int version_textview = 2131299107;


    private id() {}
  }

  public static final class drawable
  {
    public static final int upsdk_btn_emphasis_normal_layer = 2131232852;
    public static final int upsdk_cancel_bg = 2131232853;
    public static final int upsdk_cancel_normal = 2131232854;
    public static final int upsdk_cancel_pressed_bg = 2131232855;
    public static final int upsdk_third_download_bg = 2131232856;
    public static final int upsdk_update_all_button = 2131232857;


    private drawable() {}
  }

  public static final class dimen
  {
    public static final int emui_master_body_2 = 2131165371;
    public static final int emui_master_subtitle = 2131165372;
    public static final int margin_l = 2131165471;
    public static final int margin_m = 2131165472;
    public static final int margin_xs = 2131165473;


    private dimen() {}
  }

  public static final class color
  {
    public static final int emui_color_gray_1 = 2131099962;
    public static final int emui_color_gray_10 = 2131099963;
    public static final int emui_color_gray_7 = 2131099964;
    public static final int upsdk_blue_text_007dff = 2131100531;
    public static final int upsdk_category_button_select_pressed = 2131100532;
    public static final int upsdk_white = 2131100533;


    private color() {}
  }
}
