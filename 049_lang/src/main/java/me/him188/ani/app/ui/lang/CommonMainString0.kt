package me.him188.ani.app.ui.lang

import org.jetbrains.compose.resources.StringResource

/**
 * Holds one lazily created StringResource per key. Reading the object itself calls no init_
 * function. Each property calls its own init_ function the first time it is read, so startup cost
 * grows only with the strings actually used.
 */
internal object CommonMainString0 {
    /**
     * A bare `by lazy` uses Kotlin's synchronized mode. If two threads read a property for the
     * first time at once, its init_ function still runs once and both threads get the same
     * instance. If the init_ function throws, nothing is cached, the exception reaches the reader,
     * and the next read calls init_ again.
     */
    val acknowledgements: StringResource by lazy { init_acknowledgements() }

    val developer_list: StringResource by lazy { init_developer_list() }

    val exploration_continue_watching: StringResource by lazy { init_exploration_continue_watching() }

    val exploration_horizontal_scroll_tip: StringResource by lazy { init_exploration_horizontal_scroll_tip() }

    val exploration_recommendations: StringResource by lazy { init_exploration_recommendations() }

    val exploration_schedule: StringResource by lazy { init_exploration_schedule() }

    val exploration_search: StringResource by lazy { init_exploration_search() }

    val exploration_settings: StringResource by lazy { init_exploration_settings() }

    val exploration_title: StringResource by lazy { init_exploration_title() }

    val exploration_trending: StringResource by lazy { init_exploration_trending() }

    val main_screen_page_cache_management: StringResource by lazy { init_main_screen_page_cache_management() }

    val main_screen_page_collection: StringResource by lazy { init_main_screen_page_collection() }

    val main_screen_page_exploration: StringResource by lazy { init_main_screen_page_exploration() }

    /**
     * The bare key "settings" comes before "settings_about_app_description" because it is a strict
     * prefix of that name.
     */
    val settings: StringResource by lazy { init_settings() }

    val settings_about_app_description: StringResource by lazy { init_settings_about_app_description() }

    val settings_about_app_name: StringResource by lazy { init_settings_about_app_name() }

    val settings_about_chat_groups: StringResource by lazy { init_settings_about_chat_groups() }

    val settings_about_feedback: StringResource by lazy { init_settings_about_feedback() }

    val settings_about_icon_description: StringResource by lazy { init_settings_about_icon_description() }

    val settings_about_qq_group: StringResource by lazy { init_settings_about_qq_group() }

    val settings_about_release_notes: StringResource by lazy { init_settings_about_release_notes() }

    val settings_about_source_code: StringResource by lazy { init_settings_about_source_code() }

    val settings_about_version: StringResource by lazy { init_settings_about_version() }

    val settings_about_website: StringResource by lazy { init_settings_about_website() }

    /**
     * "settings_about_*" precedes "settings_acknowledgements_*" because 'b' < 'c' at the first
     * differing character.
     */
    val settings_acknowledgements_bangumi: StringResource by lazy { init_settings_acknowledgements_bangumi() }

    val settings_acknowledgements_bangumi_description: StringResource by lazy { init_settings_acknowledgements_bangumi_description() }

    val settings_acknowledgements_dandanplay: StringResource by lazy { init_settings_acknowledgements_dandanplay() }

    val settings_acknowledgements_dandanplay_description: StringResource by lazy { init_settings_acknowledgements_dandanplay_description() }

    /**
     * Every "settings_app_*" key sorts between the acknowledgements keys and "settings_category_*"
     * ('p' after 'c' in "acknowledgements"/"app", and 'a' before 'c' in "app"/"category").
     */
    val settings_app_episode_playback: StringResource by lazy { init_settings_app_episode_playback() }

    /**
     * "settings_app_initial_page" precedes its "_description" partner, as each unsuffixed key does
     * here, because it is a prefix of the longer name.
     */
    val settings_app_initial_page: StringResource by lazy { init_settings_app_initial_page() }

    val settings_app_initial_page_description: StringResource by lazy { init_settings_app_initial_page_description() }

    val settings_app_language: StringResource by lazy { init_settings_app_language() }

    val settings_app_language_restart: StringResource by lazy { init_settings_app_language_restart() }

    val settings_app_light_up_mode: StringResource by lazy { init_settings_app_light_up_mode() }

    val settings_app_light_up_mode_description: StringResource by lazy { init_settings_app_light_up_mode_description() }

    val settings_app_list_animation: StringResource by lazy { init_settings_app_list_animation() }

    val settings_app_list_animation_description: StringResource by lazy { init_settings_app_list_animation_description() }

    val settings_app_my_collections: StringResource by lazy { init_settings_app_my_collections() }

    val settings_app_nsfw_blur: StringResource by lazy { init_settings_app_nsfw_blur() }

    val settings_app_nsfw_content: StringResource by lazy { init_settings_app_nsfw_content() }

    val settings_app_nsfw_display: StringResource by lazy { init_settings_app_nsfw_display() }

    val settings_app_nsfw_hide: StringResource by lazy { init_settings_app_nsfw_hide() }

    val settings_app_search: StringResource by lazy { init_settings_app_search() }

    val settings_app_use_new_search_api: StringResource by lazy { init_settings_app_use_new_search_api() }

    val settings_app_use_new_search_api_description: StringResource by lazy { init_settings_app_use_new_search_api_description() }

    val settings_category_app_ui: StringResource by lazy { init_settings_category_app_ui() }

    val settings_category_data_playback: StringResource by lazy { init_settings_category_data_playback() }

    val settings_category_network_storage: StringResource by lazy { init_settings_category_network_storage() }

    val settings_category_others: StringResource by lazy { init_settings_category_others() }

    /**
     * "settings_debug_*" precedes "settings_developers_*" because 'b' < 'v' in "deb"/"dev".
     */
    val settings_debug_copied: StringResource by lazy { init_settings_debug_copied() }

    val settings_debug_enter_onboarding: StringResource by lazy { init_settings_debug_enter_onboarding() }

    val settings_debug_episodes: StringResource by lazy { init_settings_debug_episodes() }

    val settings_debug_get_ani_token: StringResource by lazy { init_settings_debug_get_ani_token() }

    val settings_debug_get_bangumi_token: StringResource by lazy { init_settings_debug_get_bangumi_token() }

    val settings_debug_metered_network: StringResource by lazy { init_settings_debug_metered_network() }

    val settings_debug_mode: StringResource by lazy { init_settings_debug_mode() }

    val settings_debug_mode_description: StringResource by lazy { init_settings_debug_mode_description() }

    val settings_debug_mode_enabled: StringResource by lazy { init_settings_debug_mode_enabled() }

    val settings_debug_onboarding: StringResource by lazy { init_settings_debug_onboarding() }

    val settings_debug_others: StringResource by lazy { init_settings_debug_others() }

    val settings_debug_reset_onboarding: StringResource by lazy { init_settings_debug_reset_onboarding() }

    val settings_debug_reset_onboarding_description: StringResource by lazy { init_settings_debug_reset_onboarding_description() }

    val settings_debug_reset_onboarding_toast: StringResource by lazy { init_settings_debug_reset_onboarding_toast() }

    val settings_debug_show_all_episodes: StringResource by lazy { init_settings_debug_show_all_episodes() }

    val settings_debug_show_all_episodes_description: StringResource by lazy { init_settings_debug_show_all_episodes_description() }

    val settings_debug_status: StringResource by lazy { init_settings_debug_status() }

    val settings_developers_bangumi_upstream: StringResource by lazy { init_settings_developers_bangumi_upstream() }

    val settings_developers_contributor: StringResource by lazy { init_settings_developers_contributor() }

    val settings_developers_daily_maintenance: StringResource by lazy { init_settings_developers_daily_maintenance() }

    val settings_developers_icon_drawing: StringResource by lazy { init_settings_developers_icon_drawing() }

    val settings_developers_main_contributors: StringResource by lazy { init_settings_developers_main_contributors() }

    val settings_developers_ml_research: StringResource by lazy { init_settings_developers_ml_research() }

    val settings_developers_organization: StringResource by lazy { init_settings_developers_organization() }

    val settings_developers_outstanding_contributors: StringResource by lazy { init_settings_developers_outstanding_contributors() }

    val settings_developers_project_initiator: StringResource by lazy { init_settings_developers_project_initiator() }

    val settings_developers_server_development: StringResource by lazy { init_settings_developers_server_development() }

    val settings_developers_view_more_on_github: StringResource by lazy { init_settings_developers_view_more_on_github() }

    val settings_developers_website_development: StringResource by lazy { init_settings_developers_website_development() }

    val settings_help_feedback: StringResource by lazy { init_settings_help_feedback() }

    val settings_help_github: StringResource by lazy { init_settings_help_github() }

    val settings_help_qq: StringResource by lazy { init_settings_help_qq() }

    val settings_help_telegram: StringResource by lazy { init_settings_help_telegram() }

    val settings_help_website: StringResource by lazy { init_settings_help_website() }

    /**
     * "settings_log_open_directory" sits between "settings_help_*" and "settings_media_*" because
     * 'h' < 'l' < 'm'.
     */
    val settings_log_open_directory: StringResource by lazy { init_settings_log_open_directory() }

    val settings_media_advanced_settings: StringResource by lazy { init_settings_media_advanced_settings() }

    val settings_media_advanced_settings_description: StringResource by lazy { init_settings_media_advanced_settings_description() }

    val settings_media_alliance: StringResource by lazy { init_settings_media_alliance() }

    val settings_media_alliance_description: StringResource by lazy { init_settings_media_alliance_description() }

    val settings_media_any: StringResource by lazy { init_settings_media_any() }

    val settings_media_auto_cache_all: StringResource by lazy { init_settings_media_auto_cache_all() }

    val settings_media_auto_cache_none: StringResource by lazy { init_settings_media_auto_cache_none() }

    val settings_media_auto_cache_partial: StringResource by lazy { init_settings_media_auto_cache_partial() }

    val settings_media_auto_cache_space: StringResource by lazy { init_settings_media_auto_cache_space() }

    val settings_media_auto_enable_last: StringResource by lazy { init_settings_media_auto_enable_last() }

    val settings_media_auto_enable_last_description: StringResource by lazy { init_settings_media_auto_enable_last_description() }

    val settings_media_fast_select_web: StringResource by lazy { init_settings_media_fast_select_web() }

    val settings_media_fast_select_web_description: StringResource by lazy { init_settings_media_fast_select_web_description() }

    val settings_media_hide_no_subtitle: StringResource by lazy { init_settings_media_hide_no_subtitle() }

    val settings_media_hide_no_subtitle_description: StringResource by lazy { init_settings_media_hide_no_subtitle_description() }

    val settings_media_hide_single_episode: StringResource by lazy { init_settings_media_hide_single_episode() }

    val settings_media_hide_single_episode_description: StringResource by lazy { init_settings_media_hide_single_episode_description() }

    val settings_media_max_wait_time: StringResource by lazy { init_settings_media_max_wait_time() }

    val settings_media_max_wait_time_description: StringResource by lazy { init_settings_media_max_wait_time_description() }

    val settings_media_none: StringResource by lazy { init_settings_media_none() }

    /**
     * "prefer_seasons" and "prefer_source_type" precede "preference_*". After "prefer", '_' (0x5F)
     * is compared with 'e' (0x65), and '_' is smaller.
     */
    val settings_media_prefer_seasons: StringResource by lazy { init_settings_media_prefer_seasons() }

    val settings_media_prefer_seasons_description: StringResource by lazy { init_settings_media_prefer_seasons_description() }

    val settings_media_prefer_source_type: StringResource by lazy { init_settings_media_prefer_source_type() }

    val settings_media_prefer_source_type_description: StringResource by lazy { init_settings_media_prefer_source_type_description() }

    /**
     * This starts the "settings_media_preference_*" run, which sorts after both "prefer_*" keys,
     * as shown above.
     */
    val settings_media_preference_description: StringResource by lazy { init_settings_media_preference_description() }

    val settings_media_preference_override_notice: StringResource by lazy { init_settings_media_preference_override_notice() }

    val settings_media_preference_title: StringResource by lazy { init_settings_media_preference_title() }

    val settings_media_resolution: StringResource by lazy { init_settings_media_resolution() }

    val settings_media_resolution_description: StringResource by lazy { init_settings_media_resolution_description() }

    val settings_media_show_disabled: StringResource by lazy { init_settings_media_show_disabled() }

    val settings_media_show_disabled_description: StringResource by lazy { init_settings_media_show_disabled_description() }

    /**
     * "sort_tip" precedes "source_add" because 't' < 'u' after "so". It also follows
     * "show_disabled_description" because 'h' < 'o'.
     */
    val settings_media_sort_tip: StringResource by lazy { init_settings_media_sort_tip() }

    /**
     * The "settings_media_source_*" run ends with "_web" and is followed by
     * "settings_media_subtitle_language", since "so" < "su".
     */
    val settings_media_source_add: StringResource by lazy { init_settings_media_source_add() }

    val settings_media_source_add_button: StringResource by lazy { init_settings_media_source_add_button() }

    val settings_media_source_bt: StringResource by lazy { init_settings_media_source_bt() }

    val settings_media_source_cancel: StringResource by lazy { init_settings_media_source_cancel() }

    val settings_media_source_cancel_sort: StringResource by lazy { init_settings_media_source_cancel_sort() }

    val settings_media_source_continue_editing: StringResource by lazy { init_settings_media_source_continue_editing() }

    val settings_media_source_delete: StringResource by lazy { init_settings_media_source_delete() }

    val settings_media_source_delete_can_readd: StringResource by lazy { init_settings_media_source_delete_can_readd() }

    val settings_media_source_delete_confirm: StringResource by lazy { init_settings_media_source_delete_confirm() }

    val settings_media_source_delete_no_config: StringResource by lazy { init_settings_media_source_delete_no_config() }

    val settings_media_source_delete_with_config: StringResource by lazy { init_settings_media_source_delete_with_config() }

    val settings_media_source_disable: StringResource by lazy { init_settings_media_source_disable() }

    val settings_media_source_disabled: StringResource by lazy { init_settings_media_source_disabled() }

    val settings_media_source_discard: StringResource by lazy { init_settings_media_source_discard() }

    val settings_media_source_discard_changes: StringResource by lazy { init_settings_media_source_discard_changes() }

    val settings_media_source_drag_sort: StringResource by lazy { init_settings_media_source_drag_sort() }

    val settings_media_source_edit: StringResource by lazy { init_settings_media_source_edit() }

    val settings_media_source_enable: StringResource by lazy { init_settings_media_source_enable() }

    val settings_media_source_from_subscription: StringResource by lazy { init_settings_media_source_from_subscription() }

    val settings_media_source_list: StringResource by lazy { init_settings_media_source_list() }

    val settings_media_source_list_description: StringResource by lazy { init_settings_media_source_list_description() }

    val settings_media_source_more: StringResource by lazy { init_settings_media_source_more() }

    val settings_media_source_no_config: StringResource by lazy { init_settings_media_source_no_config() }

    val settings_media_source_no_preference: StringResource by lazy { init_settings_media_source_no_preference() }

    val settings_media_source_save_button: StringResource by lazy { init_settings_media_source_save_button() }

    val settings_media_source_save_sort: StringResource by lazy { init_settings_media_source_save_sort() }

    val settings_media_source_select_template: StringResource by lazy { init_settings_media_source_select_template() }

    val settings_media_source_sort: StringResource by lazy { init_settings_media_source_sort() }

    val settings_media_source_start_sort: StringResource by lazy { init_settings_media_source_start_sort() }

    val settings_media_source_start_test: StringResource by lazy { init_settings_media_source_start_test() }

    val settings_media_source_stop_test: StringResource by lazy { init_settings_media_source_stop_test() }

    val settings_media_source_subscription: StringResource by lazy { init_settings_media_source_subscription() }

    val settings_media_source_subscription_add: StringResource by lazy { init_settings_media_source_subscription_add() }

    val settings_media_source_subscription_add_confirm: StringResource by lazy { init_settings_media_source_subscription_add_confirm() }

    val settings_media_source_subscription_add_dialog: StringResource by lazy { init_settings_media_source_subscription_add_dialog() }

    val settings_media_source_subscription_auto_update: StringResource by lazy { init_settings_media_source_subscription_auto_update() }

    val settings_media_source_subscription_cancel: StringResource by lazy { init_settings_media_source_subscription_cancel() }

    val settings_media_source_subscription_copied: StringResource by lazy { init_settings_media_source_subscription_copied() }

    val settings_media_source_subscription_copy_link: StringResource by lazy { init_settings_media_source_subscription_copy_link() }

    val settings_media_source_subscription_delete: StringResource by lazy { init_settings_media_source_subscription_delete() }

    val settings_media_source_subscription_delete_description: StringResource by lazy { init_settings_media_source_subscription_delete_description() }

    val settings_media_source_subscription_delete_dialog: StringResource by lazy { init_settings_media_source_subscription_delete_dialog() }

    val settings_media_source_subscription_description: StringResource by lazy { init_settings_media_source_subscription_description() }

    val settings_media_source_subscription_export_all: StringResource by lazy { init_settings_media_source_subscription_export_all() }

    val settings_media_source_subscription_network_error: StringResource by lazy { init_settings_media_source_subscription_network_error() }

    val settings_media_source_subscription_not_updated: StringResource by lazy { init_settings_media_source_subscription_not_updated() }

    val settings_media_source_subscription_refresh_all: StringResource by lazy { init_settings_media_source_subscription_refresh_all() }

    val settings_media_source_subscription_service_unavailable: StringResource by lazy { init_settings_media_source_subscription_service_unavailable() }

    val settings_media_source_subscription_unauthorized: StringResource by lazy { init_settings_media_source_subscription_unauthorized() }

    val settings_media_source_subscription_unknown_error: StringResource by lazy { init_settings_media_source_subscription_unknown_error() }

    val settings_media_source_subscription_update_failed: StringResource by lazy { init_settings_media_source_subscription_update_failed() }

    val settings_media_source_subscription_update_success: StringResource by lazy { init_settings_media_source_subscription_update_success() }

    val settings_media_source_subscription_url: StringResource by lazy { init_settings_media_source_subscription_url() }

    val settings_media_source_web: StringResource by lazy { init_settings_media_source_web() }

    val settings_media_subtitle_language: StringResource by lazy { init_settings_media_subtitle_language() }

    /**
     * The wait-time keys compare character by character, not numerically. So "10s" and "15s" come
     * before "3s", "5s" and "8s", and all digit-led suffixes precede "infinite" and "none". For
     * example, "10s" vs "3s" is decided by '1' < '3' alone.
     */
    val settings_media_wait_time_10s: StringResource by lazy { init_settings_media_wait_time_10s() }

    val settings_media_wait_time_15s: StringResource by lazy { init_settings_media_wait_time_15s() }

    val settings_media_wait_time_3s: StringResource by lazy { init_settings_media_wait_time_3s() }

    val settings_media_wait_time_5s: StringResource by lazy { init_settings_media_wait_time_5s() }

    val settings_media_wait_time_8s: StringResource by lazy { init_settings_media_wait_time_8s() }

    val settings_media_wait_time_infinite: StringResource by lazy { init_settings_media_wait_time_infinite() }

    val settings_media_wait_time_none: StringResource by lazy { init_settings_media_wait_time_none() }

    /**
     * "settings_mediasource_*" follows every "settings_media_*" key. After "settings_media", '_'
     * is compared with 's', and '_' is smaller, so the whole underscore group sorts first.
     */
    val settings_mediasource_cancel: StringResource by lazy { init_settings_mediasource_cancel() }

    val settings_mediasource_clipboard_empty: StringResource by lazy { init_settings_mediasource_clipboard_empty() }

    val settings_mediasource_close: StringResource by lazy { init_settings_mediasource_close() }

    val settings_mediasource_copied: StringResource by lazy { init_settings_mediasource_copied() }

    val settings_mediasource_copied_to_clipboard: StringResource by lazy { init_settings_mediasource_copied_to_clipboard() }

    val settings_mediasource_copy: StringResource by lazy { init_settings_mediasource_copy() }

    val settings_mediasource_error_info: StringResource by lazy { init_settings_mediasource_error_info() }

    val settings_mediasource_error_title: StringResource by lazy { init_settings_mediasource_error_title() }

    val settings_mediasource_export: StringResource by lazy { init_settings_mediasource_export() }

    val settings_mediasource_export_failed: StringResource by lazy { init_settings_mediasource_export_failed() }

    val settings_mediasource_export_single: StringResource by lazy { init_settings_mediasource_export_single() }

    val settings_mediasource_import_from_clipboard: StringResource by lazy { init_settings_mediasource_import_from_clipboard() }

    val settings_mediasource_import_title: StringResource by lazy { init_settings_mediasource_import_title() }

    val settings_mediasource_import_warning: StringResource by lazy { init_settings_mediasource_import_warning() }

    val settings_mediasource_invalid_config: StringResource by lazy { init_settings_mediasource_invalid_config() }

    val settings_mediasource_invalid_content: StringResource by lazy { init_settings_mediasource_invalid_content() }

    val settings_mediasource_multiple_configs: StringResource by lazy { init_settings_mediasource_multiple_configs() }

    val settings_mediasource_network_error: StringResource by lazy { init_settings_mediasource_network_error() }

    /**
     * "override" < "rate_limited" < "refresh" < "retry" < "rss_*" shows the character order inside
     * this run. For example, "re" < "rs" puts "retry" ahead of every "rss_" key.
     */
    val settings_mediasource_override: StringResource by lazy { init_settings_mediasource_override() }

    val settings_mediasource_rate_limited: StringResource by lazy { init_settings_mediasource_rate_limited() }

    val settings_mediasource_refresh: StringResource by lazy { init_settings_mediasource_refresh() }

    val settings_mediasource_retry: StringResource by lazy { init_settings_mediasource_retry() }

    val settings_mediasource_rss_auto_save_hint: StringResource by lazy { init_settings_mediasource_rss_auto_save_hint() }

    val settings_mediasource_rss_close: StringResource by lazy { init_settings_mediasource_rss_close() }

    /**
     * "rss_copied" precedes "rss_copied_to_clipboard", and "rss_copy" precedes "rss_copy_content",
     * because each shorter name is a prefix of the longer one.
     */
    val settings_mediasource_rss_copied: StringResource by lazy { init_settings_mediasource_rss_copied() }

    val settings_mediasource_rss_copied_to_clipboard: StringResource by lazy { init_settings_mediasource_rss_copied_to_clipboard() }

    val settings_mediasource_rss_copy: StringResource by lazy { init_settings_mediasource_rss_copy() }

    val settings_mediasource_rss_copy_content: StringResource by lazy { init_settings_mediasource_rss_copy_content() }

    val settings_mediasource_rss_description: StringResource by lazy { init_settings_mediasource_rss_description() }

    val settings_mediasource_rss_details: StringResource by lazy { init_settings_mediasource_rss_details() }

    val settings_mediasource_rss_enclosure_type: StringResource by lazy { init_settings_mediasource_rss_enclosure_type() }

    val settings_mediasource_rss_enclosure_url: StringResource by lazy { init_settings_mediasource_rss_enclosure_url() }

    val settings_mediasource_rss_encoded_query_url: StringResource by lazy { init_settings_mediasource_rss_encoded_query_url() }

    val settings_mediasource_rss_episode_range: StringResource by lazy { init_settings_mediasource_rss_episode_range() }

    val settings_mediasource_rss_filter_by_episode: StringResource by lazy { init_settings_mediasource_rss_filter_by_episode() }

    val settings_mediasource_rss_filter_by_episode_description: StringResource by lazy { init_settings_mediasource_rss_filter_by_episode_description() }

    val settings_mediasource_rss_filter_by_subject: StringResource by lazy { init_settings_mediasource_rss_filter_by_subject() }

    val settings_mediasource_rss_filter_by_subject_description: StringResource by lazy { init_settings_mediasource_rss_filter_by_subject_description() }

    val settings_mediasource_rss_final_result: StringResource by lazy { init_settings_mediasource_rss_final_result() }

    val settings_mediasource_rss_guid: StringResource by lazy { init_settings_mediasource_rss_guid() }

    val settings_mediasource_rss_icon_link: StringResource by lazy { init_settings_mediasource_rss_icon_link() }

    val settings_mediasource_rss_item_count: StringResource by lazy { init_settings_mediasource_rss_item_count() }

    val settings_mediasource_rss_link: StringResource by lazy { init_settings_mediasource_rss_link() }

    val settings_mediasource_rss_link_label: StringResource by lazy { init_settings_mediasource_rss_link_label() }

    val settings_mediasource_rss_match_tag_match: StringResource by lazy { init_settings_mediasource_rss_match_tag_match() }

    val settings_mediasource_rss_match_tag_missing: StringResource by lazy { init_settings_mediasource_rss_match_tag_missing() }

    val settings_mediasource_rss_match_tag_not_match: StringResource by lazy { init_settings_mediasource_rss_match_tag_not_match() }

    val settings_mediasource_rss_more: StringResource by lazy { init_settings_mediasource_rss_more() }

    val settings_mediasource_rss_name: StringResource by lazy { init_settings_mediasource_rss_name() }

    val settings_mediasource_rss_name_placeholder: StringResource by lazy { init_settings_mediasource_rss_name_placeholder() }

    val settings_mediasource_rss_not_available: StringResource by lazy { init_settings_mediasource_rss_not_available() }

    val settings_mediasource_rss_open_link: StringResource by lazy { init_settings_mediasource_rss_open_link() }

    val settings_mediasource_rss_original_xml: StringResource by lazy { init_settings_mediasource_rss_original_xml() }

    val settings_mediasource_rss_overview: StringResource by lazy { init_settings_mediasource_rss_overview() }

    val settings_mediasource_rss_page_number: StringResource by lazy { init_settings_mediasource_rss_page_number() }

    val settings_mediasource_rss_parsed_media_count: StringResource by lazy { init_settings_mediasource_rss_parsed_media_count() }

    val settings_mediasource_rss_publish_time: StringResource by lazy { init_settings_mediasource_rss_publish_time() }

    val settings_mediasource_rss_query_result: StringResource by lazy { init_settings_mediasource_rss_query_result() }

    val settings_mediasource_rss_query_settings: StringResource by lazy { init_settings_mediasource_rss_query_settings() }

    val settings_mediasource_rss_query_url: StringResource by lazy { init_settings_mediasource_rss_query_url() }

    val settings_mediasource_rss_resolution: StringResource by lazy { init_settings_mediasource_rss_resolution() }

    val settings_mediasource_rss_rss_info: StringResource by lazy { init_settings_mediasource_rss_rss_info() }

    val settings_mediasource_rss_search_link: StringResource by lazy { init_settings_mediasource_rss_search_link() }

    val settings_mediasource_rss_search_link_placeholder: StringResource by lazy { init_settings_mediasource_rss_search_link_placeholder() }

    val settings_mediasource_rss_search_link_supporting_text: StringResource by lazy { init_settings_mediasource_rss_search_link_supporting_text() }

    val settings_mediasource_rss_subtitle_language: StringResource by lazy { init_settings_mediasource_rss_subtitle_language() }

    val settings_mediasource_rss_test: StringResource by lazy { init_settings_mediasource_rss_test() }

    val settings_mediasource_rss_test_data_source: StringResource by lazy { init_settings_mediasource_rss_test_data_source() }

    val settings_mediasource_rss_title: StringResource by lazy { init_settings_mediasource_rss_title() }

    val settings_mediasource_rss_unknown: StringResource by lazy { init_settings_mediasource_rss_unknown() }

    /**
     * The "selector_*" keys follow all "rss_*" keys because 'r' < 's'. Within "s", "selector"
     * comes before "server_error" because 'l' < 'r'.
     */
    val settings_mediasource_selector_channel_format_index_grouped_description: StringResource by lazy { init_settings_mediasource_selector_channel_format_index_grouped_description() }

    val settings_mediasource_selector_channel_names_label: StringResource by lazy { init_settings_mediasource_selector_channel_names_label() }

    val settings_mediasource_selector_channel_names_supporting: StringResource by lazy { init_settings_mediasource_selector_channel_names_supporting() }

    val settings_mediasource_selector_cookies: StringResource by lazy { init_settings_mediasource_selector_cookies() }

    val settings_mediasource_selector_cookies_description: StringResource by lazy { init_settings_mediasource_selector_cookies_description() }

    val settings_mediasource_selector_enable_nested_link: StringResource by lazy { init_settings_mediasource_selector_enable_nested_link() }

    val settings_mediasource_selector_enable_nested_link_description: StringResource by lazy { init_settings_mediasource_selector_enable_nested_link_description() }

    val settings_mediasource_selector_episode_links_from_list_label: StringResource by lazy { init_settings_mediasource_selector_episode_links_from_list_label() }

    val settings_mediasource_selector_episode_links_from_list_supporting: StringResource by lazy { init_settings_mediasource_selector_episode_links_from_list_supporting() }

    val settings_mediasource_selector_episode_links_label: StringResource by lazy { init_settings_mediasource_selector_episode_links_label() }

    val settings_mediasource_selector_episode_links_supporting: StringResource by lazy { init_settings_mediasource_selector_episode_links_supporting() }

    val settings_mediasource_selector_episode_lists_label: StringResource by lazy { init_settings_mediasource_selector_episode_lists_label() }

    val settings_mediasource_selector_episode_lists_supporting: StringResource by lazy { init_settings_mediasource_selector_episode_lists_supporting() }

    val settings_mediasource_selector_episodes_from_list_label: StringResource by lazy { init_settings_mediasource_selector_episodes_from_list_label() }

    val settings_mediasource_selector_episodes_from_list_supporting: StringResource by lazy { init_settings_mediasource_selector_episodes_from_list_supporting() }

    val settings_mediasource_selector_episodes_label: StringResource by lazy { init_settings_mediasource_selector_episodes_label() }

    val settings_mediasource_selector_episodes_supporting: StringResource by lazy { init_settings_mediasource_selector_episodes_supporting() }

    val settings_mediasource_selector_match_channel_name_label: StringResource by lazy { init_settings_mediasource_selector_match_channel_name_label() }

    val settings_mediasource_selector_match_channel_name_supporting: StringResource by lazy { init_settings_mediasource_selector_match_channel_name_supporting() }

    val settings_mediasource_selector_match_episode_sort_from_name_label: StringResource by lazy { init_settings_mediasource_selector_match_episode_sort_from_name_label() }

    val settings_mediasource_selector_match_episode_sort_from_name_supporting: StringResource by lazy { init_settings_mediasource_selector_match_episode_sort_from_name_supporting() }

    val settings_mediasource_selector_match_nested_link: StringResource by lazy { init_settings_mediasource_selector_match_nested_link() }

    val settings_mediasource_selector_match_nested_link_description: StringResource by lazy { init_settings_mediasource_selector_match_nested_link_description() }

    val settings_mediasource_selector_match_video_link: StringResource by lazy { init_settings_mediasource_selector_match_video_link() }

    val settings_mediasource_selector_match_video_link_description: StringResource by lazy { init_settings_mediasource_selector_match_video_link_description() }

    val settings_mediasource_selector_more: StringResource by lazy { init_settings_mediasource_selector_more() }

    /**
     * "step1", "step2" and "step3" are in order only because each has a single digit. A "step10"
     * would sort between "step1" and "step2".
     */
    val settings_mediasource_selector_step1: StringResource by lazy { init_settings_mediasource_selector_step1() }

    val settings_mediasource_selector_step2: StringResource by lazy { init_settings_mediasource_selector_step2() }

    val settings_mediasource_selector_step3: StringResource by lazy { init_settings_mediasource_selector_step3() }

    val settings_mediasource_selector_test: StringResource by lazy { init_settings_mediasource_selector_test() }

    val settings_mediasource_selector_test_channels: StringResource by lazy { init_settings_mediasource_selector_test_channels() }

    val settings_mediasource_selector_test_copied: StringResource by lazy { init_settings_mediasource_selector_test_copied() }

    val settings_mediasource_selector_test_copy_link: StringResource by lazy { init_settings_mediasource_selector_test_copy_link() }

    val settings_mediasource_selector_test_dummy_line: StringResource by lazy { init_settings_mediasource_selector_test_dummy_line() }

    val settings_mediasource_selector_test_dummy_tag: StringResource by lazy { init_settings_mediasource_selector_test_dummy_tag() }

    val settings_mediasource_selector_test_dummy_url: StringResource by lazy { init_settings_mediasource_selector_test_dummy_url() }

    val settings_mediasource_selector_test_empty_name: StringResource by lazy { init_settings_mediasource_selector_test_empty_name() }

    val settings_mediasource_selector_test_open_page: StringResource by lazy { init_settings_mediasource_selector_test_open_page() }

    val settings_mediasource_selector_test_title: StringResource by lazy { init_settings_mediasource_selector_test_title() }

    val settings_mediasource_selector_unsupported_format: StringResource by lazy { init_settings_mediasource_selector_unsupported_format() }

    /**
     * "server_error" sits after the whole "selector_*" run and before "test_*", since "ser" <
     * "tes".
     */
    val settings_mediasource_server_error: StringResource by lazy { init_settings_mediasource_server_error() }

    val settings_mediasource_test_episode_sort: StringResource by lazy { init_settings_mediasource_test_episode_sort() }

    val settings_mediasource_test_keyword: StringResource by lazy { init_settings_mediasource_test_keyword() }

    val settings_mediasource_test_random: StringResource by lazy { init_settings_mediasource_test_random() }

    val settings_mediasource_unauthorized: StringResource by lazy { init_settings_mediasource_unauthorized() }

    val settings_mediasource_unknown_error: StringResource by lazy { init_settings_mediasource_unknown_error() }

    val settings_mediasource_unsupported_factory: StringResource by lazy { init_settings_mediasource_unsupported_factory() }

    val settings_mediasource_unsupported_version: StringResource by lazy { init_settings_mediasource_unsupported_version() }

    /**
     * The bare "settings_player" key precedes "settings_player_auto_fullscreen_on_landscape"
     * because it is a prefix. It follows "settings_mediasource_unsupported_version" because 'm' <
     * 'p'.
     */
    val settings_player: StringResource by lazy { init_settings_player() }

    val settings_player_auto_fullscreen_on_landscape: StringResource by lazy { init_settings_player_auto_fullscreen_on_landscape() }

    val settings_player_auto_mark_done: StringResource by lazy { init_settings_player_auto_mark_done() }

    val settings_player_auto_play_next: StringResource by lazy { init_settings_player_auto_play_next() }

    val settings_player_auto_skip_op_ed: StringResource by lazy { init_settings_player_auto_skip_op_ed() }

    val settings_player_auto_skip_op_ed_description: StringResource by lazy { init_settings_player_auto_skip_op_ed_description() }

    val settings_player_auto_switch_media_on_error: StringResource by lazy { init_settings_player_auto_switch_media_on_error() }

    val settings_player_enable_regex_filter: StringResource by lazy { init_settings_player_enable_regex_filter() }

    val settings_player_fullscreen_always_show: StringResource by lazy { init_settings_player_fullscreen_always_show() }

    val settings_player_fullscreen_auto_hide: StringResource by lazy { init_settings_player_fullscreen_auto_hide() }

    val settings_player_fullscreen_button: StringResource by lazy { init_settings_player_fullscreen_button() }

    val settings_player_fullscreen_button_description: StringResource by lazy { init_settings_player_fullscreen_button_description() }

    val settings_player_fullscreen_only_in_controller: StringResource by lazy { init_settings_player_fullscreen_only_in_controller() }

    val settings_player_hide_selector_on_select: StringResource by lazy { init_settings_player_hide_selector_on_select() }

    val settings_player_long_press_fast_forward_speed: StringResource by lazy { init_settings_player_long_press_fast_forward_speed() }

    val settings_player_long_press_fast_forward_speed_description: StringResource by lazy { init_settings_player_long_press_fast_forward_speed_description() }

    val settings_player_pause_on_edit_danmaku: StringResource by lazy { init_settings_player_pause_on_edit_danmaku() }

    /**
     * "settings_storage_*" follows "settings_player_*" because 'p' < 's'. The
     * "settings_storage_title" key comes last in its run because 't' is the greatest leading
     * letter there.
     */
    val settings_storage_bt_cache_location: StringResource by lazy { init_settings_storage_bt_cache_location() }

    val settings_storage_bt_cache_location_description: StringResource by lazy { init_settings_storage_bt_cache_location_description() }

    val settings_storage_choose_directory: StringResource by lazy { init_settings_storage_choose_directory() }

    val settings_storage_directory_not_exist: StringResource by lazy { init_settings_storage_directory_not_exist() }

    val settings_storage_open_bt_cache_directory: StringResource by lazy { init_settings_storage_open_bt_cache_directory() }

    val settings_storage_open_directory_chooser: StringResource by lazy { init_settings_storage_open_directory_chooser() }

    val settings_storage_title: StringResource by lazy { init_settings_storage_title() }

    /**
     * "settings_tab_*" sits between "settings_storage_*" and "settings_update_*" because 's' < 't'
     * < 'u'.
     */
    val settings_tab_about: StringResource by lazy { init_settings_tab_about() }

    val settings_tab_appearance: StringResource by lazy { init_settings_tab_appearance() }

    val settings_tab_bt: StringResource by lazy { init_settings_tab_bt() }

    val settings_tab_cache: StringResource by lazy { init_settings_tab_cache() }

    val settings_tab_danmaku: StringResource by lazy { init_settings_tab_danmaku() }

    val settings_tab_debug: StringResource by lazy { init_settings_tab_debug() }

    val settings_tab_log: StringResource by lazy { init_settings_tab_log() }

    val settings_tab_media_selector: StringResource by lazy { init_settings_tab_media_selector() }

    val settings_tab_media_source: StringResource by lazy { init_settings_tab_media_source() }

    val settings_tab_player: StringResource by lazy { init_settings_tab_player() }

    val settings_tab_proxy: StringResource by lazy { init_settings_tab_proxy() }

    val settings_tab_storage: StringResource by lazy { init_settings_tab_storage() }

    val settings_tab_theme: StringResource by lazy { init_settings_tab_theme() }

    val settings_tab_update: StringResource by lazy { init_settings_tab_update() }

    val settings_update_auto_check: StringResource by lazy { init_settings_update_auto_check() }

    val settings_update_auto_check_description: StringResource by lazy { init_settings_update_auto_check_description() }

    val settings_update_auto_download: StringResource by lazy { init_settings_update_auto_download() }

    val settings_update_auto_download_description: StringResource by lazy { init_settings_update_auto_download_description() }

    val settings_update_check: StringResource by lazy { init_settings_update_check() }

    val settings_update_check_failed: StringResource by lazy { init_settings_update_check_failed() }

    val settings_update_checking: StringResource by lazy { init_settings_update_checking() }

    val settings_update_current_version: StringResource by lazy { init_settings_update_current_version() }

    val settings_update_in_app_download: StringResource by lazy { init_settings_update_in_app_download() }

    val settings_update_in_app_download_disabled: StringResource by lazy { init_settings_update_in_app_download_disabled() }

    val settings_update_in_app_download_enabled: StringResource by lazy { init_settings_update_in_app_download_enabled() }

    val settings_update_new_version: StringResource by lazy { init_settings_update_new_version() }

    /**
     * The "popup_*" keys follow "new_version" because 'n' < 'p'. They keep their own internal
     * order, so "popup_cancel" precedes "popup_cancel_download".
     */
    val settings_update_popup_auto_update: StringResource by lazy { init_settings_update_popup_auto_update() }

    val settings_update_popup_cancel: StringResource by lazy { init_settings_update_popup_cancel() }

    val settings_update_popup_cancel_download: StringResource by lazy { init_settings_update_popup_cancel_download() }

    val settings_update_popup_close: StringResource by lazy { init_settings_update_popup_close() }

    val settings_update_popup_continue_download: StringResource by lazy { init_settings_update_popup_continue_download() }

    val settings_update_popup_download_complete: StringResource by lazy { init_settings_update_popup_download_complete() }

    val settings_update_popup_downloading: StringResource by lazy { init_settings_update_popup_downloading() }

    val settings_update_popup_new_version: StringResource by lazy { init_settings_update_popup_new_version() }

    val settings_update_popup_restart_update: StringResource by lazy { init_settings_update_popup_restart_update() }

    val settings_update_popup_see_details: StringResource by lazy { init_settings_update_popup_see_details() }

    val settings_update_software: StringResource by lazy { init_settings_update_software() }

    val settings_update_type: StringResource by lazy { init_settings_update_type() }

    /**
     * Each update-type key precedes its "_short" partner, because the shorter name is a prefix of
     * the longer one. The types themselves run alpha, beta, stable by first letter.
     */
    val settings_update_type_alpha: StringResource by lazy { init_settings_update_type_alpha() }

    val settings_update_type_alpha_short: StringResource by lazy { init_settings_update_type_alpha_short() }

    val settings_update_type_beta: StringResource by lazy { init_settings_update_type_beta() }

    val settings_update_type_beta_short: StringResource by lazy { init_settings_update_type_beta_short() }

    val settings_update_type_stable: StringResource by lazy { init_settings_update_type_stable() }

    val settings_update_type_stable_short: StringResource by lazy { init_settings_update_type_stable_short() }

    /**
     * "up_to_date" precedes "view_changelog" because 'u' < 'v', which makes these the last two
     * entries.
     */
    val settings_update_up_to_date: StringResource by lazy { init_settings_update_up_to_date() }

    val settings_update_view_changelog: StringResource by lazy { init_settings_update_view_changelog() }
}
