/*
 * Exposes one StringResource per key of a shared string table as read-only properties of a single
 * internal object; each value is built on first read by its matching init_ function and then kept
 * in the property's delegate. Reading a property goes through its lazy delegate to the init_ call.
 * Once that call succeeds, later reads return the stored instance without calling init_ again. The
 * object opts into InternalResourceApi itself, so the marker is not propagated and code reading
 * these properties needs no opt-in of its own. Properties are declared in plain string order of
 * their names, not by meaning or number.
 */
package me.him188.ani.app.ui.lang

import org.jetbrains.compose.resources.StringResource

/**
 * Provides a type-safe way to access the string resources of the commonMain source set.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal object CommonMainString0 {
  /**
   * Reading this property runs init_acknowledgements through Kotlin's default synchronized lazy
   * delegate. If several threads race on the first read, only one runs the initializer while the
   * others wait on that delegate's lock, and all of them get the same stored result. If
   * init_acknowledgements throws, nothing is stored and the exception reaches the caller, so the
   * next read tries again. Every property below follows this pattern with its own init_ function
   * and its own delegate, so reading one property never runs another's initializer.
   */
  public val acknowledgements: StringResource by lazy { init_acknowledgements() }

  /**
   * Although declared public, this member of an internal object has internal effective visibility,
   * so code outside this module cannot reach it regardless of the modifier.
   */
  public val developer_list: StringResource by lazy { init_developer_list() }

  /**
   * The exploration_ keys fall between developer_list and the main_screen_ keys because the whole
   * object keeps ascending string order of names. A new key keeps that order only if it is
   * inserted at its sorted position. For example, exploration_featured would go between
   * exploration_continue_watching and exploration_horizontal_scroll_tip, since 'f' falls between
   * 'c' and 'h'.
   */
  public val exploration_continue_watching: StringResource by lazy { init_exploration_continue_watching()
      }

  public val exploration_horizontal_scroll_tip: StringResource by lazy {
      init_exploration_horizontal_scroll_tip() }

  public val exploration_recommendations: StringResource by lazy { init_exploration_recommendations()
      }

  public val exploration_schedule: StringResource by lazy { init_exploration_schedule() }

  public val exploration_search: StringResource by lazy { init_exploration_search() }

  public val exploration_settings: StringResource by lazy { init_exploration_settings() }

  public val exploration_title: StringResource by lazy { init_exploration_title() }

  public val exploration_trending: StringResource by lazy { init_exploration_trending() }

  public val main_screen_page_cache_management: StringResource by lazy {
      init_main_screen_page_cache_management() }

  public val main_screen_page_collection: StringResource by lazy {
      init_main_screen_page_collection() }

  public val main_screen_page_exploration: StringResource by lazy {
      init_main_screen_page_exploration() }

  /**
   * The bare settings key comes before every settings_ key because a string that is a prefix of
   * another sorts first. Among the settings_about_ keys, settings_about_app_description precedes
   * settings_about_app_name because 'd' comes before 'n' at the first differing character.
   */
  public val settings: StringResource by lazy { init_settings() }

  public val settings_about_app_description: StringResource by lazy {
      init_settings_about_app_description() }

  public val settings_about_app_name: StringResource by lazy { init_settings_about_app_name() }

  public val settings_about_chat_groups: StringResource by lazy {
      init_settings_about_chat_groups() }

  public val settings_about_feedback: StringResource by lazy { init_settings_about_feedback() }

  public val settings_about_icon_description: StringResource by lazy {
      init_settings_about_icon_description() }

  public val settings_about_qq_group: StringResource by lazy { init_settings_about_qq_group() }

  public val settings_about_release_notes: StringResource by lazy {
      init_settings_about_release_notes() }

  public val settings_about_source_code: StringResource by lazy {
      init_settings_about_source_code() }

  public val settings_about_version: StringResource by lazy { init_settings_about_version() }

  public val settings_about_website: StringResource by lazy { init_settings_about_website() }

  public val settings_acknowledgements_bangumi: StringResource by lazy {
      init_settings_acknowledgements_bangumi() }

  public val settings_acknowledgements_bangumi_description: StringResource by lazy {
      init_settings_acknowledgements_bangumi_description() }

  public val settings_acknowledgements_dandanplay: StringResource by lazy {
      init_settings_acknowledgements_dandanplay() }

  public val settings_acknowledgements_dandanplay_description: StringResource by lazy {
      init_settings_acknowledgements_dandanplay_description() }

  public val settings_app_episode_playback: StringResource by lazy {
      init_settings_app_episode_playback() }

  /**
   * settings_app_initial_page and settings_app_initial_page_description are separate properties
   * with separate delegates. Showing the title alone never builds the description resource, and
   * the reverse holds too.
   */
  public val settings_app_initial_page: StringResource by lazy { init_settings_app_initial_page() }

  public val settings_app_initial_page_description: StringResource by lazy {
      init_settings_app_initial_page_description() }

  public val settings_app_language: StringResource by lazy { init_settings_app_language() }

  public val settings_app_language_restart: StringResource by lazy {
      init_settings_app_language_restart() }

  public val settings_app_light_up_mode: StringResource by lazy {
      init_settings_app_light_up_mode() }

  public val settings_app_light_up_mode_description: StringResource by lazy {
      init_settings_app_light_up_mode_description() }

  public val settings_app_list_animation: StringResource by lazy {
      init_settings_app_list_animation() }

  public val settings_app_list_animation_description: StringResource by lazy {
      init_settings_app_list_animation_description() }

  public val settings_app_my_collections: StringResource by lazy {
      init_settings_app_my_collections() }

  public val settings_app_not_show_done_and_dropped_subjects: StringResource by lazy {
      init_settings_app_not_show_done_and_dropped_subjects() }

  public val settings_app_nsfw_blur: StringResource by lazy { init_settings_app_nsfw_blur() }

  public val settings_app_nsfw_content: StringResource by lazy { init_settings_app_nsfw_content() }

  public val settings_app_nsfw_display: StringResource by lazy { init_settings_app_nsfw_display() }

  public val settings_app_nsfw_hide: StringResource by lazy { init_settings_app_nsfw_hide() }

  public val settings_app_search: StringResource by lazy { init_settings_app_search() }

  public val settings_app_use_new_search_api: StringResource by lazy {
      init_settings_app_use_new_search_api() }

  public val settings_app_use_new_search_api_description: StringResource by lazy {
      init_settings_app_use_new_search_api_description() }

  public val settings_category_app_ui: StringResource by lazy { init_settings_category_app_ui() }

  public val settings_category_data_playback: StringResource by lazy {
      init_settings_category_data_playback() }

  public val settings_category_network_storage: StringResource by lazy {
      init_settings_category_network_storage() }

  public val settings_category_others: StringResource by lazy { init_settings_category_others() }

  /**
   * settings_danmaku_cancel and settings_danmaku_confirm are distinct from
   * settings_media_source_cancel, settings_mediasource_cancel and settings_update_popup_cancel.
   * Each has its own init_ call, so changing how one is built leaves the others unchanged.
   */
  public val settings_danmaku_add_regex: StringResource by lazy {
      init_settings_danmaku_add_regex() }

  public val settings_danmaku_add_regex_filter: StringResource by lazy {
      init_settings_danmaku_add_regex_filter() }

  public val settings_danmaku_cancel: StringResource by lazy { init_settings_danmaku_cancel() }

  public val settings_danmaku_confirm: StringResource by lazy { init_settings_danmaku_confirm() }

  public val settings_danmaku_regex_description: StringResource by lazy {
      init_settings_danmaku_regex_description() }

  public val settings_danmaku_regex_expression: StringResource by lazy {
      init_settings_danmaku_regex_expression() }

  public val settings_danmaku_regex_filter_group: StringResource by lazy {
      init_settings_danmaku_regex_filter_group() }

  public val settings_danmaku_regex_invalid: StringResource by lazy {
      init_settings_danmaku_regex_invalid() }

  public val settings_debug_copied: StringResource by lazy { init_settings_debug_copied() }

  public val settings_debug_enter_onboarding: StringResource by lazy {
      init_settings_debug_enter_onboarding() }

  public val settings_debug_episodes: StringResource by lazy { init_settings_debug_episodes() }

  public val settings_debug_get_ani_token: StringResource by lazy {
      init_settings_debug_get_ani_token() }

  public val settings_debug_get_bangumi_token: StringResource by lazy {
      init_settings_debug_get_bangumi_token() }

  public val settings_debug_logged_out: StringResource by lazy {
      init_settings_debug_logged_out() }

  public val settings_debug_logout: StringResource by lazy { init_settings_debug_logout() }

  public val settings_debug_metered_network: StringResource by lazy {
      init_settings_debug_metered_network() }

  /**
   * settings_debug_mode, settings_debug_mode_description and settings_debug_mode_enabled sit in
   * that order because the shortest name is a prefix of the other two, and 'd' sorts before 'e'
   * for the remaining pair.
   */
  public val settings_debug_mode: StringResource by lazy { init_settings_debug_mode() }

  public val settings_debug_mode_description: StringResource by lazy {
      init_settings_debug_mode_description() }

  public val settings_debug_mode_enabled: StringResource by lazy {
      init_settings_debug_mode_enabled() }

  public val settings_debug_onboarding: StringResource by lazy { init_settings_debug_onboarding() }

  public val settings_debug_others: StringResource by lazy { init_settings_debug_others() }

  public val settings_debug_reset_onboarding: StringResource by lazy {
      init_settings_debug_reset_onboarding() }

  public val settings_debug_reset_onboarding_description: StringResource by lazy {
      init_settings_debug_reset_onboarding_description() }

  public val settings_debug_reset_onboarding_toast: StringResource by lazy {
      init_settings_debug_reset_onboarding_toast() }

  public val settings_debug_show_all_episodes: StringResource by lazy {
      init_settings_debug_show_all_episodes() }

  public val settings_debug_show_all_episodes_description: StringResource by lazy {
      init_settings_debug_show_all_episodes_description() }

  public val settings_debug_status: StringResource by lazy { init_settings_debug_status() }

  public val settings_developers_bangumi_upstream: StringResource by lazy {
      init_settings_developers_bangumi_upstream() }

  public val settings_developers_contributor: StringResource by lazy {
      init_settings_developers_contributor() }

  public val settings_developers_daily_maintenance: StringResource by lazy {
      init_settings_developers_daily_maintenance() }

  public val settings_developers_icon_drawing: StringResource by lazy {
      init_settings_developers_icon_drawing() }

  public val settings_developers_main_contributors: StringResource by lazy {
      init_settings_developers_main_contributors() }

  public val settings_developers_ml_research: StringResource by lazy {
      init_settings_developers_ml_research() }

  public val settings_developers_organization: StringResource by lazy {
      init_settings_developers_organization() }

  public val settings_developers_outstanding_contributors: StringResource by lazy {
      init_settings_developers_outstanding_contributors() }

  public val settings_developers_project_initiator: StringResource by lazy {
      init_settings_developers_project_initiator() }

  public val settings_developers_server_development: StringResource by lazy {
      init_settings_developers_server_development() }

  public val settings_developers_view_more_on_github: StringResource by lazy {
      init_settings_developers_view_more_on_github() }

  public val settings_developers_website_development: StringResource by lazy {
      init_settings_developers_website_development() }

  public val settings_framework_not_enabled: StringResource by lazy {
      init_settings_framework_not_enabled() }

  public val settings_framework_timeout: StringResource by lazy {
      init_settings_framework_timeout() }

  public val settings_framework_waiting_for_test: StringResource by lazy {
      init_settings_framework_waiting_for_test() }

  public val settings_help_feedback: StringResource by lazy { init_settings_help_feedback() }

  public val settings_help_github: StringResource by lazy { init_settings_help_github() }

  public val settings_help_qq: StringResource by lazy { init_settings_help_qq() }

  public val settings_help_telegram: StringResource by lazy { init_settings_help_telegram() }

  public val settings_help_website: StringResource by lazy { init_settings_help_website() }

  public val settings_log_open_directory: StringResource by lazy {
      init_settings_log_open_directory() }

  /**
   * The settings_media_ block runs from here through settings_media_wait_time_none. Keys in it
   * that share a longer prefix, such as settings_media_auto_cache_ or settings_media_torrent_,
   * stay grouped only because of string order, not through any nesting in the code.
   */
  public val settings_media_advanced_settings: StringResource by lazy {
      init_settings_media_advanced_settings() }

  public val settings_media_advanced_settings_description: StringResource by lazy {
      init_settings_media_advanced_settings_description() }

  public val settings_media_alliance: StringResource by lazy { init_settings_media_alliance() }

  public val settings_media_alliance_description: StringResource by lazy {
      init_settings_media_alliance_description() }

  public val settings_media_any: StringResource by lazy { init_settings_media_any() }

  public val settings_media_auto_cache_all: StringResource by lazy {
      init_settings_media_auto_cache_all() }

  /**
   * settings_media_auto_cache_count precedes settings_media_auto_cache_description because 'c'
   * comes before 'd'. The count key's own _description therefore sits between the two unrelated
   * names.
   */
  public val settings_media_auto_cache_count: StringResource by lazy {
      init_settings_media_auto_cache_count() }

  public val settings_media_auto_cache_count_description: StringResource by lazy {
      init_settings_media_auto_cache_count_description() }

  public val settings_media_auto_cache_description: StringResource by lazy {
      init_settings_media_auto_cache_description() }

  public val settings_media_auto_cache_enable: StringResource by lazy {
      init_settings_media_auto_cache_enable() }

  public val settings_media_auto_cache_manage: StringResource by lazy {
      init_settings_media_auto_cache_manage() }

  public val settings_media_auto_cache_max_count: StringResource by lazy {
      init_settings_media_auto_cache_max_count() }

  public val settings_media_auto_cache_max_count_description: StringResource by lazy {
      init_settings_media_auto_cache_max_count_description() }

  public val settings_media_auto_cache_none: StringResource by lazy {
      init_settings_media_auto_cache_none() }

  public val settings_media_auto_cache_partial: StringResource by lazy {
      init_settings_media_auto_cache_partial() }

  public val settings_media_auto_cache_recent_only: StringResource by lazy {
      init_settings_media_auto_cache_recent_only() }

  public val settings_media_auto_cache_space: StringResource by lazy {
      init_settings_media_auto_cache_space() }

  public val settings_media_auto_cache_space_warning: StringResource by lazy {
      init_settings_media_auto_cache_space_warning() }

  public val settings_media_auto_cache_title: StringResource by lazy {
      init_settings_media_auto_cache_title() }

  public val settings_media_auto_enable_last: StringResource by lazy {
      init_settings_media_auto_enable_last() }

  public val settings_media_auto_enable_last_description: StringResource by lazy {
      init_settings_media_auto_enable_last_description() }

  public val settings_media_fast_select_web: StringResource by lazy {
      init_settings_media_fast_select_web() }

  public val settings_media_fast_select_web_description: StringResource by lazy {
      init_settings_media_fast_select_web_description() }

  public val settings_media_hide_no_subtitle: StringResource by lazy {
      init_settings_media_hide_no_subtitle() }

  public val settings_media_hide_no_subtitle_description: StringResource by lazy {
      init_settings_media_hide_no_subtitle_description() }

  public val settings_media_hide_single_episode: StringResource by lazy {
      init_settings_media_hide_single_episode() }

  public val settings_media_hide_single_episode_description: StringResource by lazy {
      init_settings_media_hide_single_episode_description() }

  public val settings_media_max_wait_time: StringResource by lazy {
      init_settings_media_max_wait_time() }

  public val settings_media_max_wait_time_description: StringResource by lazy {
      init_settings_media_max_wait_time_description() }

  public val settings_media_none: StringResource by lazy { init_settings_media_none() }

  public val settings_media_prefer_seasons: StringResource by lazy {
      init_settings_media_prefer_seasons() }

  public val settings_media_prefer_seasons_description: StringResource by lazy {
      init_settings_media_prefer_seasons_description() }

  public val settings_media_prefer_source_type: StringResource by lazy {
      init_settings_media_prefer_source_type() }

  public val settings_media_prefer_source_type_description: StringResource by lazy {
      init_settings_media_prefer_source_type_description() }

  public val settings_media_preference_description: StringResource by lazy {
      init_settings_media_preference_description() }

  public val settings_media_preference_override_notice: StringResource by lazy {
      init_settings_media_preference_override_notice() }

  public val settings_media_preference_title: StringResource by lazy {
      init_settings_media_preference_title() }

  public val settings_media_resolution: StringResource by lazy {
      init_settings_media_resolution() }

  public val settings_media_resolution_description: StringResource by lazy {
      init_settings_media_resolution_description() }

  public val settings_media_show_disabled: StringResource by lazy {
      init_settings_media_show_disabled() }

  public val settings_media_show_disabled_description: StringResource by lazy {
      init_settings_media_show_disabled_description() }

  public val settings_media_sort_tip: StringResource by lazy { init_settings_media_sort_tip() }

  public val settings_media_source_add: StringResource by lazy { init_settings_media_source_add() }

  public val settings_media_source_add_button: StringResource by lazy {
      init_settings_media_source_add_button() }

  public val settings_media_source_bt: StringResource by lazy { init_settings_media_source_bt() }

  public val settings_media_source_cancel: StringResource by lazy {
      init_settings_media_source_cancel() }

  public val settings_media_source_cancel_sort: StringResource by lazy {
      init_settings_media_source_cancel_sort() }

  public val settings_media_source_continue_editing: StringResource by lazy {
      init_settings_media_source_continue_editing() }

  public val settings_media_source_delete: StringResource by lazy {
      init_settings_media_source_delete() }

  public val settings_media_source_delete_can_readd: StringResource by lazy {
      init_settings_media_source_delete_can_readd() }

  public val settings_media_source_delete_confirm: StringResource by lazy {
      init_settings_media_source_delete_confirm() }

  public val settings_media_source_delete_no_config: StringResource by lazy {
      init_settings_media_source_delete_no_config() }

  public val settings_media_source_delete_with_config: StringResource by lazy {
      init_settings_media_source_delete_with_config() }

  public val settings_media_source_disable: StringResource by lazy {
      init_settings_media_source_disable() }

  public val settings_media_source_disabled: StringResource by lazy {
      init_settings_media_source_disabled() }

  public val settings_media_source_discard: StringResource by lazy {
      init_settings_media_source_discard() }

  public val settings_media_source_discard_changes: StringResource by lazy {
      init_settings_media_source_discard_changes() }

  public val settings_media_source_drag_sort: StringResource by lazy {
      init_settings_media_source_drag_sort() }

  public val settings_media_source_edit: StringResource by lazy {
      init_settings_media_source_edit() }

  public val settings_media_source_enable: StringResource by lazy {
      init_settings_media_source_enable() }

  public val settings_media_source_from_subscription: StringResource by lazy {
      init_settings_media_source_from_subscription() }

  public val settings_media_source_list: StringResource by lazy {
      init_settings_media_source_list() }

  public val settings_media_source_list_description: StringResource by lazy {
      init_settings_media_source_list_description() }

  public val settings_media_source_more: StringResource by lazy {
      init_settings_media_source_more() }

  public val settings_media_source_no_config: StringResource by lazy {
      init_settings_media_source_no_config() }

  public val settings_media_source_no_preference: StringResource by lazy {
      init_settings_media_source_no_preference() }

  public val settings_media_source_save_button: StringResource by lazy {
      init_settings_media_source_save_button() }

  public val settings_media_source_save_sort: StringResource by lazy {
      init_settings_media_source_save_sort() }

  public val settings_media_source_select_template: StringResource by lazy {
      init_settings_media_source_select_template() }

  public val settings_media_source_sort: StringResource by lazy {
      init_settings_media_source_sort() }

  public val settings_media_source_start_sort: StringResource by lazy {
      init_settings_media_source_start_sort() }

  public val settings_media_source_start_test: StringResource by lazy {
      init_settings_media_source_start_test() }

  public val settings_media_source_stop_test: StringResource by lazy {
      init_settings_media_source_stop_test() }

  /**
   * settings_media_source_subscription and settings_media_source_subscription_description are not
   * neighbours. Every settings_media_source_subscription_ key whose next part sorts before
   * "description" (add, add_confirm, add_dialog, auto_update, cancel, copied, copy_link, delete
   * and its variants) lies between them. A key and its _description text are therefore not always
   * side by side.
   */
  public val settings_media_source_subscription: StringResource by lazy {
      init_settings_media_source_subscription() }

  public val settings_media_source_subscription_add: StringResource by lazy {
      init_settings_media_source_subscription_add() }

  public val settings_media_source_subscription_add_confirm: StringResource by lazy {
      init_settings_media_source_subscription_add_confirm() }

  public val settings_media_source_subscription_add_dialog: StringResource by lazy {
      init_settings_media_source_subscription_add_dialog() }

  public val settings_media_source_subscription_auto_update: StringResource by lazy {
      init_settings_media_source_subscription_auto_update() }

  public val settings_media_source_subscription_cancel: StringResource by lazy {
      init_settings_media_source_subscription_cancel() }

  public val settings_media_source_subscription_copied: StringResource by lazy {
      init_settings_media_source_subscription_copied() }

  public val settings_media_source_subscription_copy_link: StringResource by lazy {
      init_settings_media_source_subscription_copy_link() }

  public val settings_media_source_subscription_delete: StringResource by lazy {
      init_settings_media_source_subscription_delete() }

  public val settings_media_source_subscription_delete_description: StringResource by lazy {
      init_settings_media_source_subscription_delete_description() }

  public val settings_media_source_subscription_delete_dialog: StringResource by lazy {
      init_settings_media_source_subscription_delete_dialog() }

  public val settings_media_source_subscription_description: StringResource by lazy {
      init_settings_media_source_subscription_description() }

  public val settings_media_source_subscription_export_all: StringResource by lazy {
      init_settings_media_source_subscription_export_all() }

  public val settings_media_source_subscription_network_error: StringResource by lazy {
      init_settings_media_source_subscription_network_error() }

  public val settings_media_source_subscription_not_updated: StringResource by lazy {
      init_settings_media_source_subscription_not_updated() }

  public val settings_media_source_subscription_refresh_all: StringResource by lazy {
      init_settings_media_source_subscription_refresh_all() }

  public val settings_media_source_subscription_service_unavailable: StringResource by lazy {
      init_settings_media_source_subscription_service_unavailable() }

  public val settings_media_source_subscription_unauthorized: StringResource by lazy {
      init_settings_media_source_subscription_unauthorized() }

  public val settings_media_source_subscription_unknown_error: StringResource by lazy {
      init_settings_media_source_subscription_unknown_error() }

  public val settings_media_source_subscription_update_failed: StringResource by lazy {
      init_settings_media_source_subscription_update_failed() }

  public val settings_media_source_subscription_update_success: StringResource by lazy {
      init_settings_media_source_subscription_update_success() }

  public val settings_media_source_subscription_url: StringResource by lazy {
      init_settings_media_source_subscription_url() }

  public val settings_media_source_web: StringResource by lazy { init_settings_media_source_web() }

  public val settings_media_subtitle_language: StringResource by lazy {
      init_settings_media_subtitle_language() }

  public val settings_media_torrent_download_rate_limit: StringResource by lazy {
      init_settings_media_torrent_download_rate_limit() }

  public val settings_media_torrent_limit_upload_on_metered: StringResource by lazy {
      init_settings_media_torrent_limit_upload_on_metered() }

  public val settings_media_torrent_limit_upload_on_metered_description: StringResource by lazy {
      init_settings_media_torrent_limit_upload_on_metered_description() }

  public val settings_media_torrent_peer_filter: StringResource by lazy {
      init_settings_media_torrent_peer_filter() }

  public val settings_media_torrent_peer_filter_description: StringResource by lazy {
      init_settings_media_torrent_peer_filter_description() }

  /**
   * settings_media_torrent_share_ratio_description comes before
   * settings_media_torrent_share_ratio_limit because 'd' precedes 'l', even though the limit key
   * names the setting the description belongs to.
   */
  public val settings_media_torrent_share_ratio_description: StringResource by lazy {
      init_settings_media_torrent_share_ratio_description() }

  public val settings_media_torrent_share_ratio_limit: StringResource by lazy {
      init_settings_media_torrent_share_ratio_limit() }

  public val settings_media_torrent_sharing_description: StringResource by lazy {
      init_settings_media_torrent_sharing_description() }

  public val settings_media_torrent_sharing_settings: StringResource by lazy {
      init_settings_media_torrent_sharing_settings() }

  public val settings_media_torrent_speed_format: StringResource by lazy {
      init_settings_media_torrent_speed_format() }

  public val settings_media_torrent_title: StringResource by lazy {
      init_settings_media_torrent_title() }

  public val settings_media_torrent_unlimited: StringResource by lazy {
      init_settings_media_torrent_unlimited() }

  public val settings_media_torrent_upload_rate_limit: StringResource by lazy {
      init_settings_media_torrent_upload_rate_limit() }

  /**
   * The wait-time keys appear as 10s, 15s, 3s, 5s, 8s, infinite, none because names compare
   * character by character and '1' sorts before '3'. Code that needs them in duration order cannot
   * take it from declaration order.
   */
  public val settings_media_wait_time_10s: StringResource by lazy {
      init_settings_media_wait_time_10s() }

  public val settings_media_wait_time_15s: StringResource by lazy {
      init_settings_media_wait_time_15s() }

  public val settings_media_wait_time_3s: StringResource by lazy {
      init_settings_media_wait_time_3s() }

  public val settings_media_wait_time_5s: StringResource by lazy {
      init_settings_media_wait_time_5s() }

  public val settings_media_wait_time_8s: StringResource by lazy {
      init_settings_media_wait_time_8s() }

  public val settings_media_wait_time_infinite: StringResource by lazy {
      init_settings_media_wait_time_infinite() }

  public val settings_media_wait_time_none: StringResource by lazy {
      init_settings_media_wait_time_none() }

  /**
   * The settings_mediasource_ keys start only after the last settings_media_ key because '_'
   * (0x5F) sorts below 's' (0x73). The two prefixes differ by a single character yet form separate
   * blocks far apart, so a search for a media-source string has to cover both.
   */
  public val settings_mediasource_cancel: StringResource by lazy {
      init_settings_mediasource_cancel() }

  public val settings_mediasource_clipboard_empty: StringResource by lazy {
      init_settings_mediasource_clipboard_empty() }

  public val settings_mediasource_close: StringResource by lazy { init_settings_mediasource_close()
      }

  public val settings_mediasource_copied: StringResource by lazy { init_settings_mediasource_copied()
      }

  public val settings_mediasource_copied_to_clipboard: StringResource by lazy {
      init_settings_mediasource_copied_to_clipboard() }

  public val settings_mediasource_copy: StringResource by lazy { init_settings_mediasource_copy() }

  public val settings_mediasource_error_info: StringResource by lazy {
      init_settings_mediasource_error_info() }

  public val settings_mediasource_error_title: StringResource by lazy {
      init_settings_mediasource_error_title() }

  public val settings_mediasource_export: StringResource by lazy {
      init_settings_mediasource_export() }

  public val settings_mediasource_export_failed: StringResource by lazy {
      init_settings_mediasource_export_failed() }

  public val settings_mediasource_export_single: StringResource by lazy {
      init_settings_mediasource_export_single() }

  public val settings_mediasource_import_from_clipboard: StringResource by lazy {
      init_settings_mediasource_import_from_clipboard() }

  public val settings_mediasource_import_title: StringResource by lazy {
      init_settings_mediasource_import_title() }

  public val settings_mediasource_import_warning: StringResource by lazy {
      init_settings_mediasource_import_warning() }

  public val settings_mediasource_invalid_config: StringResource by lazy {
      init_settings_mediasource_invalid_config() }

  public val settings_mediasource_invalid_content: StringResource by lazy {
      init_settings_mediasource_invalid_content() }

  public val settings_mediasource_multiple_configs: StringResource by lazy {
      init_settings_mediasource_multiple_configs() }

  public val settings_mediasource_network_error: StringResource by lazy {
      init_settings_mediasource_network_error() }

  public val settings_mediasource_override: StringResource by lazy {
      init_settings_mediasource_override() }

  public val settings_mediasource_rate_limited: StringResource by lazy {
      init_settings_mediasource_rate_limited() }

  public val settings_mediasource_refresh: StringResource by lazy {
      init_settings_mediasource_refresh() }

  public val settings_mediasource_retry: StringResource by lazy { init_settings_mediasource_retry()
      }

  /**
   * The settings_mediasource_rss_ keys form one contiguous block because no other
   * settings_mediasource_ suffix sorts between "rss_" entries. settings_mediasource_rss_close and
   * settings_mediasource_rss_copied are separate from the plain settings_mediasource_close and
   * settings_mediasource_copied above.
   */
  public val settings_mediasource_rss_auto_save_hint: StringResource by lazy {
      init_settings_mediasource_rss_auto_save_hint() }

  public val settings_mediasource_rss_close: StringResource by lazy {
      init_settings_mediasource_rss_close() }

  public val settings_mediasource_rss_copied: StringResource by lazy {
      init_settings_mediasource_rss_copied() }

  public val settings_mediasource_rss_copied_to_clipboard: StringResource by lazy {
      init_settings_mediasource_rss_copied_to_clipboard() }

  public val settings_mediasource_rss_copy: StringResource by lazy {
      init_settings_mediasource_rss_copy() }

  public val settings_mediasource_rss_copy_content: StringResource by lazy {
      init_settings_mediasource_rss_copy_content() }

  public val settings_mediasource_rss_description: StringResource by lazy {
      init_settings_mediasource_rss_description() }

  public val settings_mediasource_rss_details: StringResource by lazy {
      init_settings_mediasource_rss_details() }

  public val settings_mediasource_rss_enclosure_type: StringResource by lazy {
      init_settings_mediasource_rss_enclosure_type() }

  public val settings_mediasource_rss_enclosure_url: StringResource by lazy {
      init_settings_mediasource_rss_enclosure_url() }

  public val settings_mediasource_rss_encoded_query_url: StringResource by lazy {
      init_settings_mediasource_rss_encoded_query_url() }

  public val settings_mediasource_rss_episode_range: StringResource by lazy {
      init_settings_mediasource_rss_episode_range() }

  public val settings_mediasource_rss_filter_by_episode: StringResource by lazy {
      init_settings_mediasource_rss_filter_by_episode() }

  public val settings_mediasource_rss_filter_by_episode_description: StringResource by lazy {
      init_settings_mediasource_rss_filter_by_episode_description() }

  public val settings_mediasource_rss_filter_by_subject: StringResource by lazy {
      init_settings_mediasource_rss_filter_by_subject() }

  public val settings_mediasource_rss_filter_by_subject_description: StringResource by lazy {
      init_settings_mediasource_rss_filter_by_subject_description() }

  public val settings_mediasource_rss_final_result: StringResource by lazy {
      init_settings_mediasource_rss_final_result() }

  public val settings_mediasource_rss_guid: StringResource by lazy {
      init_settings_mediasource_rss_guid() }

  public val settings_mediasource_rss_icon_link: StringResource by lazy {
      init_settings_mediasource_rss_icon_link() }

  public val settings_mediasource_rss_item_count: StringResource by lazy {
      init_settings_mediasource_rss_item_count() }

  public val settings_mediasource_rss_link: StringResource by lazy {
      init_settings_mediasource_rss_link() }

  public val settings_mediasource_rss_link_label: StringResource by lazy {
      init_settings_mediasource_rss_link_label() }

  public val settings_mediasource_rss_match_tag_match: StringResource by lazy {
      init_settings_mediasource_rss_match_tag_match() }

  public val settings_mediasource_rss_match_tag_missing: StringResource by lazy {
      init_settings_mediasource_rss_match_tag_missing() }

  public val settings_mediasource_rss_match_tag_not_match: StringResource by lazy {
      init_settings_mediasource_rss_match_tag_not_match() }

  public val settings_mediasource_rss_more: StringResource by lazy {
      init_settings_mediasource_rss_more() }

  public val settings_mediasource_rss_name: StringResource by lazy {
      init_settings_mediasource_rss_name() }

  public val settings_mediasource_rss_name_placeholder: StringResource by lazy {
      init_settings_mediasource_rss_name_placeholder() }

  public val settings_mediasource_rss_not_available: StringResource by lazy {
      init_settings_mediasource_rss_not_available() }

  public val settings_mediasource_rss_open_link: StringResource by lazy {
      init_settings_mediasource_rss_open_link() }

  public val settings_mediasource_rss_original_xml: StringResource by lazy {
      init_settings_mediasource_rss_original_xml() }

  public val settings_mediasource_rss_overview: StringResource by lazy {
      init_settings_mediasource_rss_overview() }

  public val settings_mediasource_rss_page_number: StringResource by lazy {
      init_settings_mediasource_rss_page_number() }

  public val settings_mediasource_rss_parsed_media_count: StringResource by lazy {
      init_settings_mediasource_rss_parsed_media_count() }

  public val settings_mediasource_rss_publish_time: StringResource by lazy {
      init_settings_mediasource_rss_publish_time() }

  public val settings_mediasource_rss_query_result: StringResource by lazy {
      init_settings_mediasource_rss_query_result() }

  public val settings_mediasource_rss_query_settings: StringResource by lazy {
      init_settings_mediasource_rss_query_settings() }

  public val settings_mediasource_rss_query_url: StringResource by lazy {
      init_settings_mediasource_rss_query_url() }

  public val settings_mediasource_rss_resolution: StringResource by lazy {
      init_settings_mediasource_rss_resolution() }

  public val settings_mediasource_rss_rss_info: StringResource by lazy {
      init_settings_mediasource_rss_rss_info() }

  public val settings_mediasource_rss_search_link: StringResource by lazy {
      init_settings_mediasource_rss_search_link() }

  public val settings_mediasource_rss_search_link_placeholder: StringResource by lazy {
      init_settings_mediasource_rss_search_link_placeholder() }

  public val settings_mediasource_rss_search_link_supporting_text: StringResource by lazy {
      init_settings_mediasource_rss_search_link_supporting_text() }

  public val settings_mediasource_rss_subtitle_language: StringResource by lazy {
      init_settings_mediasource_rss_subtitle_language() }

  public val settings_mediasource_rss_test: StringResource by lazy {
      init_settings_mediasource_rss_test() }

  public val settings_mediasource_rss_test_data_source: StringResource by lazy {
      init_settings_mediasource_rss_test_data_source() }

  public val settings_mediasource_rss_title: StringResource by lazy {
      init_settings_mediasource_rss_title() }

  public val settings_mediasource_rss_unknown: StringResource by lazy {
      init_settings_mediasource_rss_unknown() }

  /**
   * The long name pushes the type annotation onto the next line. The declared type is still
   * StringResource and the lazy delegate is unchanged, so the wrapping is layout only.
   */
  public val settings_mediasource_selector_channel_format_index_grouped_description:
      StringResource by lazy { init_settings_mediasource_selector_channel_format_index_grouped_description()
      }

  /**
   * Keys ending in _label come before their _supporting partner because 'l' precedes 's'. Each
   * such pair in this block therefore appears label first.
   */
  public val settings_mediasource_selector_channel_names_label: StringResource by lazy {
      init_settings_mediasource_selector_channel_names_label() }

  public val settings_mediasource_selector_channel_names_supporting: StringResource by lazy {
      init_settings_mediasource_selector_channel_names_supporting() }

  public val settings_mediasource_selector_cookies: StringResource by lazy {
      init_settings_mediasource_selector_cookies() }

  public val settings_mediasource_selector_cookies_description: StringResource by lazy {
      init_settings_mediasource_selector_cookies_description() }

  public val settings_mediasource_selector_enable_nested_link: StringResource by lazy {
      init_settings_mediasource_selector_enable_nested_link() }

  public val settings_mediasource_selector_enable_nested_link_description: StringResource by lazy {
      init_settings_mediasource_selector_enable_nested_link_description() }

  /**
   * settings_mediasource_selector_episode_links_from_list_label sorts before
   * settings_mediasource_selector_episode_links_label because, after "episode_links_", 'f'
   * precedes 'l'. The from_list pair therefore splits off the plain episode_links pair from the
   * keys before it.
   */
  public val settings_mediasource_selector_episode_links_from_list_label: StringResource by lazy {
      init_settings_mediasource_selector_episode_links_from_list_label() }

  public val settings_mediasource_selector_episode_links_from_list_supporting: StringResource
      by lazy { init_settings_mediasource_selector_episode_links_from_list_supporting() }

  public val settings_mediasource_selector_episode_links_label: StringResource by lazy {
      init_settings_mediasource_selector_episode_links_label() }

  public val settings_mediasource_selector_episode_links_supporting: StringResource by lazy {
      init_settings_mediasource_selector_episode_links_supporting() }

  public val settings_mediasource_selector_episode_lists_label: StringResource by lazy {
      init_settings_mediasource_selector_episode_lists_label() }

  public val settings_mediasource_selector_episode_lists_supporting: StringResource by lazy {
      init_settings_mediasource_selector_episode_lists_supporting() }

  public val settings_mediasource_selector_episodes_from_list_label: StringResource by lazy {
      init_settings_mediasource_selector_episodes_from_list_label() }

  public val settings_mediasource_selector_episodes_from_list_supporting: StringResource by lazy {
      init_settings_mediasource_selector_episodes_from_list_supporting() }

  public val settings_mediasource_selector_episodes_label: StringResource by lazy {
      init_settings_mediasource_selector_episodes_label() }

  public val settings_mediasource_selector_episodes_supporting: StringResource by lazy {
      init_settings_mediasource_selector_episodes_supporting() }

  public val settings_mediasource_selector_match_channel_name_label: StringResource by lazy {
      init_settings_mediasource_selector_match_channel_name_label() }

  public val settings_mediasource_selector_match_channel_name_supporting: StringResource by lazy {
      init_settings_mediasource_selector_match_channel_name_supporting() }

  public val settings_mediasource_selector_match_episode_sort_from_name_label: StringResource by
      lazy { init_settings_mediasource_selector_match_episode_sort_from_name_label() }

  public val settings_mediasource_selector_match_episode_sort_from_name_supporting: StringResource
      by lazy { init_settings_mediasource_selector_match_episode_sort_from_name_supporting() }

  public val settings_mediasource_selector_match_nested_link: StringResource by lazy {
      init_settings_mediasource_selector_match_nested_link() }

  public val settings_mediasource_selector_match_nested_link_description: StringResource by lazy {
      init_settings_mediasource_selector_match_nested_link_description() }

  public val settings_mediasource_selector_match_video_link: StringResource by lazy {
      init_settings_mediasource_selector_match_video_link() }

  public val settings_mediasource_selector_match_video_link_description: StringResource by lazy {
      init_settings_mediasource_selector_match_video_link_description() }

  public val settings_mediasource_selector_more: StringResource by lazy {
      init_settings_mediasource_selector_more() }

  /**
   * step1, step2 and step3 sort the same as their numbers only because each has a single digit. A
   * step10 key would land between step1 and step2.
   */
  public val settings_mediasource_selector_step1: StringResource by lazy {
      init_settings_mediasource_selector_step1() }

  public val settings_mediasource_selector_step2: StringResource by lazy {
      init_settings_mediasource_selector_step2() }

  public val settings_mediasource_selector_step3: StringResource by lazy {
      init_settings_mediasource_selector_step3() }

  public val settings_mediasource_selector_test: StringResource by lazy {
      init_settings_mediasource_selector_test() }

  public val settings_mediasource_selector_test_channels: StringResource by lazy {
      init_settings_mediasource_selector_test_channels() }

  public val settings_mediasource_selector_test_copied: StringResource by lazy {
      init_settings_mediasource_selector_test_copied() }

  public val settings_mediasource_selector_test_copy_link: StringResource by lazy {
      init_settings_mediasource_selector_test_copy_link() }

  /**
   * The three test_dummy_ keys are ordered line, tag, url by their final word. They are ordinary
   * lazily built resources like every other entry.
   */
  public val settings_mediasource_selector_test_dummy_line: StringResource by lazy {
      init_settings_mediasource_selector_test_dummy_line() }

  public val settings_mediasource_selector_test_dummy_tag: StringResource by lazy {
      init_settings_mediasource_selector_test_dummy_tag() }

  public val settings_mediasource_selector_test_dummy_url: StringResource by lazy {
      init_settings_mediasource_selector_test_dummy_url() }

  public val settings_mediasource_selector_test_empty_name: StringResource by lazy {
      init_settings_mediasource_selector_test_empty_name() }

  public val settings_mediasource_selector_test_open_page: StringResource by lazy {
      init_settings_mediasource_selector_test_open_page() }

  public val settings_mediasource_selector_test_title: StringResource by lazy {
      init_settings_mediasource_selector_test_title() }

  public val settings_mediasource_selector_unsupported_format: StringResource by lazy {
      init_settings_mediasource_selector_unsupported_format() }

  public val settings_mediasource_server_error: StringResource by lazy {
      init_settings_mediasource_server_error() }

  public val settings_mediasource_test_episode_sort: StringResource by lazy {
      init_settings_mediasource_test_episode_sort() }

  public val settings_mediasource_test_keyword: StringResource by lazy {
      init_settings_mediasource_test_keyword() }

  public val settings_mediasource_test_random: StringResource by lazy {
      init_settings_mediasource_test_random() }

  public val settings_mediasource_unauthorized: StringResource by lazy {
      init_settings_mediasource_unauthorized() }

  public val settings_mediasource_unknown_error: StringResource by lazy {
      init_settings_mediasource_unknown_error() }

  public val settings_mediasource_unsupported_factory: StringResource by lazy {
      init_settings_mediasource_unsupported_factory() }

  public val settings_mediasource_unsupported_version: StringResource by lazy {
      init_settings_mediasource_unsupported_version() }

  /**
   * settings_network_danmaku_ keys precede settings_network_proxy_ keys since 'd' comes before
   * 'p'. The bare settings_network_danmaku key leads its block as the shortest name sharing that
   * prefix.
   */
  public val settings_network_danmaku: StringResource by lazy { init_settings_network_danmaku() }

  public val settings_network_danmaku_connection_test: StringResource by lazy {
      init_settings_network_danmaku_connection_test() }

  public val settings_network_danmaku_currently_using: StringResource by lazy {
      init_settings_network_danmaku_currently_using() }

  public val settings_network_danmaku_global: StringResource by lazy {
      init_settings_network_danmaku_global() }

  public val settings_network_danmaku_global_acceleration: StringResource by lazy {
      init_settings_network_danmaku_global_acceleration() }

  public val settings_network_danmaku_global_acceleration_description: StringResource by lazy {
      init_settings_network_danmaku_global_acceleration_description() }

  public val settings_network_danmaku_mainland: StringResource by lazy {
      init_settings_network_danmaku_mainland() }

  public val settings_network_danmaku_recommended_mainland_hk: StringResource by lazy {
      init_settings_network_danmaku_recommended_mainland_hk() }

  public val settings_network_danmaku_recommended_other_regions: StringResource by lazy {
      init_settings_network_danmaku_recommended_other_regions() }

  public val settings_network_danmaku_start_test: StringResource by lazy {
      init_settings_network_danmaku_start_test() }

  public val settings_network_danmaku_stop_test: StringResource by lazy {
      init_settings_network_danmaku_stop_test() }

  public val settings_network_proxy_address: StringResource by lazy {
      init_settings_network_proxy_address() }

  public val settings_network_proxy_address_example: StringResource by lazy {
      init_settings_network_proxy_address_example() }

  public val settings_network_proxy_custom: StringResource by lazy {
      init_settings_network_proxy_custom() }

  public val settings_network_proxy_description: StringResource by lazy {
      init_settings_network_proxy_description() }

  public val settings_network_proxy_detecting: StringResource by lazy {
      init_settings_network_proxy_detecting() }

  public val settings_network_proxy_detection_result: StringResource by lazy {
      init_settings_network_proxy_detection_result() }

  public val settings_network_proxy_disabled: StringResource by lazy {
      init_settings_network_proxy_disabled() }

  public val settings_network_proxy_none: StringResource by lazy {
      init_settings_network_proxy_none() }

  public val settings_network_proxy_not_detected: StringResource by lazy {
      init_settings_network_proxy_not_detected() }

  public val settings_network_proxy_optional: StringResource by lazy {
      init_settings_network_proxy_optional() }

  public val settings_network_proxy_password: StringResource by lazy {
      init_settings_network_proxy_password() }

  public val settings_network_proxy_system: StringResource by lazy {
      init_settings_network_proxy_system() }

  public val settings_network_proxy_title: StringResource by lazy {
      init_settings_network_proxy_title() }

  public val settings_network_proxy_type: StringResource by lazy {
      init_settings_network_proxy_type() }

  public val settings_network_proxy_username: StringResource by lazy {
      init_settings_network_proxy_username() }

  /**
   * The bare settings_player key precedes every settings_player_ key because it is their prefix.
   * It is a separate resource from settings_tab_player further down.
   */
  public val settings_player: StringResource by lazy { init_settings_player() }

  public val settings_player_auto_fullscreen_on_landscape: StringResource by lazy {
      init_settings_player_auto_fullscreen_on_landscape() }

  public val settings_player_auto_mark_done: StringResource by lazy {
      init_settings_player_auto_mark_done() }

  public val settings_player_auto_play_next: StringResource by lazy {
      init_settings_player_auto_play_next() }

  public val settings_player_auto_skip_op_ed: StringResource by lazy {
      init_settings_player_auto_skip_op_ed() }

  public val settings_player_auto_skip_op_ed_description: StringResource by lazy {
      init_settings_player_auto_skip_op_ed_description() }

  public val settings_player_auto_switch_media_on_error: StringResource by lazy {
      init_settings_player_auto_switch_media_on_error() }

  public val settings_player_enable_regex_filter: StringResource by lazy {
      init_settings_player_enable_regex_filter() }

  public val settings_player_fullscreen_always_show: StringResource by lazy {
      init_settings_player_fullscreen_always_show() }

  public val settings_player_fullscreen_auto_hide: StringResource by lazy {
      init_settings_player_fullscreen_auto_hide() }

  public val settings_player_fullscreen_button: StringResource by lazy {
      init_settings_player_fullscreen_button() }

  public val settings_player_fullscreen_button_description: StringResource by lazy {
      init_settings_player_fullscreen_button_description() }

  public val settings_player_fullscreen_only_in_controller: StringResource by lazy {
      init_settings_player_fullscreen_only_in_controller() }

  public val settings_player_hide_selector_on_select: StringResource by lazy {
      init_settings_player_hide_selector_on_select() }

  public val settings_player_long_press_fast_forward_speed: StringResource by lazy {
      init_settings_player_long_press_fast_forward_speed() }

  public val settings_player_long_press_fast_forward_speed_description: StringResource by lazy {
      init_settings_player_long_press_fast_forward_speed_description() }

  public val settings_player_pause_on_edit_danmaku: StringResource by lazy {
      init_settings_player_pause_on_edit_danmaku() }

  /**
   * The settings_storage_ keys follow settings_player_ because 's' sorts after 'p'.
   * settings_storage_title comes last in its block since 't' is the highest leading letter among
   * its suffixes.
   */
  public val settings_storage_bt_cache_location: StringResource by lazy {
      init_settings_storage_bt_cache_location() }

  public val settings_storage_bt_cache_location_description: StringResource by lazy {
      init_settings_storage_bt_cache_location_description() }

  public val settings_storage_choose_directory: StringResource by lazy {
      init_settings_storage_choose_directory() }

  public val settings_storage_directory_create_failed: StringResource by lazy {
      init_settings_storage_directory_create_failed() }

  public val settings_storage_directory_not_exist: StringResource by lazy {
      init_settings_storage_directory_not_exist() }

  public val settings_storage_open_bt_cache_directory: StringResource by lazy {
      init_settings_storage_open_bt_cache_directory() }

  public val settings_storage_open_directory_chooser: StringResource by lazy {
      init_settings_storage_open_directory_chooser() }

  public val settings_storage_path_is_invalid: StringResource by lazy {
      init_settings_storage_path_is_invalid() }

  public val settings_storage_title: StringResource by lazy { init_settings_storage_title() }

  /**
   * The settings_tab_ keys are in alphabetical order of tab name (about, account, appearance, bt
   * ...), which need not match the order in which any screen shows the tabs.
   */
  public val settings_tab_about: StringResource by lazy { init_settings_tab_about() }

  public val settings_tab_account: StringResource by lazy { init_settings_tab_account() }

  public val settings_tab_appearance: StringResource by lazy { init_settings_tab_appearance() }

  public val settings_tab_bt: StringResource by lazy { init_settings_tab_bt() }

  public val settings_tab_cache: StringResource by lazy { init_settings_tab_cache() }

  public val settings_tab_danmaku: StringResource by lazy { init_settings_tab_danmaku() }

  public val settings_tab_debug: StringResource by lazy { init_settings_tab_debug() }

  public val settings_tab_log: StringResource by lazy { init_settings_tab_log() }

  public val settings_tab_media_selector: StringResource by lazy {
      init_settings_tab_media_selector() }

  public val settings_tab_media_source: StringResource by lazy { init_settings_tab_media_source() }

  public val settings_tab_player: StringResource by lazy { init_settings_tab_player() }

  public val settings_tab_proxy: StringResource by lazy { init_settings_tab_proxy() }

  public val settings_tab_storage: StringResource by lazy { init_settings_tab_storage() }

  public val settings_tab_theme: StringResource by lazy { init_settings_tab_theme() }

  public val settings_tab_update: StringResource by lazy { init_settings_tab_update() }

  public val settings_theme_always_dark_episode: StringResource by lazy {
      init_settings_theme_always_dark_episode() }

  public val settings_theme_always_dark_episode_description: StringResource by lazy {
      init_settings_theme_always_dark_episode_description() }

  public val settings_theme_dynamic_colors: StringResource by lazy {
      init_settings_theme_dynamic_colors() }

  public val settings_theme_dynamic_colors_description: StringResource by lazy {
      init_settings_theme_dynamic_colors_description() }

  public val settings_theme_dynamic_subject: StringResource by lazy {
      init_settings_theme_dynamic_subject() }

  public val settings_theme_dynamic_subject_description: StringResource by lazy {
      init_settings_theme_dynamic_subject_description() }

  public val settings_theme_high_contrast: StringResource by lazy {
      init_settings_theme_high_contrast() }

  public val settings_theme_high_contrast_description: StringResource by lazy {
      init_settings_theme_high_contrast_description() }

  /**
   * The theme mode keys fall in the order auto, dark, light purely by name. That order says
   * nothing about which mode is the default.
   */
  public val settings_theme_mode_auto: StringResource by lazy { init_settings_theme_mode_auto() }

  public val settings_theme_mode_dark: StringResource by lazy { init_settings_theme_mode_dark() }

  public val settings_theme_mode_light: StringResource by lazy { init_settings_theme_mode_light() }

  public val settings_theme_palette: StringResource by lazy { init_settings_theme_palette() }

  public val settings_theme_title: StringResource by lazy { init_settings_theme_title() }

  /**
   * The settings_update_ block closes the object because "update" is the last settings_ segment in
   * string order.
   */
  public val settings_update_auto_check: StringResource by lazy {
      init_settings_update_auto_check() }

  public val settings_update_auto_check_description: StringResource by lazy {
      init_settings_update_auto_check_description() }

  public val settings_update_auto_download: StringResource by lazy {
      init_settings_update_auto_download() }

  public val settings_update_auto_download_description: StringResource by lazy {
      init_settings_update_auto_download_description() }

  public val settings_update_check: StringResource by lazy { init_settings_update_check() }

  public val settings_update_check_failed: StringResource by lazy {
      init_settings_update_check_failed() }

  public val settings_update_checking: StringResource by lazy { init_settings_update_checking() }

  public val settings_update_current_version: StringResource by lazy {
      init_settings_update_current_version() }

  public val settings_update_in_app_download: StringResource by lazy {
      init_settings_update_in_app_download() }

  public val settings_update_in_app_download_disabled: StringResource by lazy {
      init_settings_update_in_app_download_disabled() }

  public val settings_update_in_app_download_enabled: StringResource by lazy {
      init_settings_update_in_app_download_enabled() }

  public val settings_update_new_version: StringResource by lazy {
      init_settings_update_new_version() }

  /**
   * The settings_update_popup_ keys are a separate block from settings_update_ keys with similar
   * wording, such as settings_update_new_version versus settings_update_popup_new_version. Each
   * has its own init_ call.
   */
  public val settings_update_popup_auto_update: StringResource by lazy {
      init_settings_update_popup_auto_update() }

  public val settings_update_popup_cancel: StringResource by lazy {
      init_settings_update_popup_cancel() }

  public val settings_update_popup_cancel_download: StringResource by lazy {
      init_settings_update_popup_cancel_download() }

  public val settings_update_popup_close: StringResource by lazy {
      init_settings_update_popup_close() }

  public val settings_update_popup_continue_download: StringResource by lazy {
      init_settings_update_popup_continue_download() }

  public val settings_update_popup_download_complete: StringResource by lazy {
      init_settings_update_popup_download_complete() }

  public val settings_update_popup_downloading: StringResource by lazy {
      init_settings_update_popup_downloading() }

  public val settings_update_popup_new_version: StringResource by lazy {
      init_settings_update_popup_new_version() }

  public val settings_update_popup_restart_update: StringResource by lazy {
      init_settings_update_popup_restart_update() }

  public val settings_update_popup_see_details: StringResource by lazy {
      init_settings_update_popup_see_details() }

  public val settings_update_software: StringResource by lazy { init_settings_update_software() }

  public val settings_update_type: StringResource by lazy { init_settings_update_type() }

  /**
   * Each full update-type key precedes its _short variant because the full name is a prefix of the
   * short one. The pairs run alpha, beta, stable by string order.
   */
  public val settings_update_type_alpha: StringResource by lazy { init_settings_update_type_alpha()
      }

  public val settings_update_type_alpha_short: StringResource by lazy {
      init_settings_update_type_alpha_short() }

  public val settings_update_type_beta: StringResource by lazy { init_settings_update_type_beta() }

  public val settings_update_type_beta_short: StringResource by lazy {
      init_settings_update_type_beta_short() }

  public val settings_update_type_stable: StringResource by lazy {
      init_settings_update_type_stable() }

  public val settings_update_type_stable_short: StringResource by lazy {
      init_settings_update_type_stable_short() }

  /**
   * settings_update_up_to_date comes after every settings_update_type_ key because 'u' sorts after
   * 't'. settings_update_view_changelog ends the object because 'v' sorts after 'u'.
   */
  public val settings_update_up_to_date: StringResource by lazy {
      init_settings_update_up_to_date() }

  public val settings_update_view_changelog: StringResource by lazy {
      init_settings_update_view_changelog() }
}
