package com.cyviren.android.armisifamily;

public final class R {
	public static final class id {
		
		public static final int problemsolving_304=2131296336;
		
		/** personwatching */
		public static final int personwatching_content = 2131296808;
		public static final int personwatching_titlename = 2131296987;
		public static final int personwatching_userHeader = 2131296986;
		public static final int personwatching_hsv = 2131296988;
		public static final int personwatching_sharedtasklist_gridview = 2131296989;
		public static final int personwatching_listtime = 2131296992;
		public static final int personwatching_comment_num = 2131296994;
		public static final int personwatching_comment_pic = 2131296996;
		public static final int personwatching_tasklist_sep_line = 2131296995;
		public static final int personwatching_comment_username1 = 2131296997;
		public static final int personwatching_comment_content1 = 2131296999;
		public static final int personwatching_comment_username2 = 2131296998;
		public static final int personwatching_comment_content2 = 2131297000;
		public static final int personwatching_tasklist_shenglue = 2131297001;

		/* ranking */
		public static final int ranking_content = 2131297060;
		/* header_view */
		public static final int ranking_header_view = 2131297047;
		public static final int ranking_header_view_items = 2131297048;
		public static final int ranking_header_view_item1st = 2131297049;
		public static final int ranking_header_view_item2nd = 2131297050;
		public static final int ranking_header_view_item3rd = 2131297051;
		public static final int ranking_header_view_item_top = 2131297052;	
		public static final int ranking_header_view_item_user_avatar = 2131297053;
		public static final int ranking_header_view_item_tropy = 2131297054;
		public static final int ranking_header_view_item_bottom_relat = 2131297055;
		public static final int ranking_header_view_item_bottom = 2131297057;
		public static final int ranking_header_view_item_user_nick_name = 2131297056;
		public static final int ranking_header_view_item_value_influence = 2131297058;
		public static final int ranking_header_view_item_value_execution = 2131297059;
		/* footer menu */
		public static final int ranking_menu_nav_sep_line = 2131297061;
		public static final int ranking_menu_influence = 2131297062;
		public static final int ranking_menu_nav_item_influence_bottom_line = 2131297063;
		public static final int ranking_menu_execution = 2131297064;
		public static final int ranking_menu_nav_item_execution_bottom_line = 2131297065;
		/* list_view_container */
		public static final int ranking_list_view_container_influence = 2131297068;
		public static final int ranking_list_view_influence = 2131297069;
		public static final int ranking_list_view_container_execution = 2131297066;
		public static final int ranking_list_view_execution = 2131297067;	
		/* list_view_item */
		public static final int ranking_list_view_item_user_avatar = 2131297070;
		public static final int ranking_list_view_item_user_nick_name = 2131297071;
		public static final int ranking_list_view_item_value_influence_pic = 2131297072;
		public static final int ranking_list_view_item_value = 2131297073;
		public static final int ranking_list_view_item_number = 2131297074;

		/*pull to load at foot*/
		public static final int pull_to_refresh_footer = 2131297075;
		public static final int pull_to_load_text = 2131297076;
		public static final int pull_to_load_image = 2131297077;
		public static final int pull_to_load_progress = 2131297078;
		/*pull to refresh at header*/
		public static final int pull_to_refresh_header = 2131297079;
		public static final int pull_to_refresh_text = 2131297080;
		public static final int pull_to_refresh_image = 2131297082;
		public static final int pull_to_refresh_progress = 2131297081;
		public static final int pull_to_refresh_updated_at = 2131297083;
		
		public static final int search_task_image = 2131297093;
		public static final int search_task_content = 2131297094;

		/*push msg config content setting*/
		public static final int push_msg_cfg_tasklist_reply_textview = 2131297010;
		public static final int push_msg_cfg_tasklist_reply_button = 2131297011;
		public static final int push_msg_cfg_tasklist_reply_sep = 2131297012;

		public static final int push_msg_cfg_sharedtasklist_reply_textview = 2131297013;
		public static final int push_msg_cfg_sharedtasklist_reply_button = 2131297014;
		public static final int push_msg_cfg_sharedtasklist_reply_sep = 2131297015;

		public static final int push_msg_cfg_topic_reply_textview = 2131297016;
		public static final int push_msg_cfg_topic_reply_button = 2131297017;
		public static final int push_msg_cfg_topic_reply_sep = 2131297018;

		public static final int push_msg_cfg_comment_reply_textview = 2131297019;
		public static final int push_msg_cfg_comment_reply_button = 2131297020;

		public static final int push_msg_cfg_private_msg_textview = 2131297022;
		public static final int push_msg_cfg_private_msg_button = 2131297023;
		public static final int push_msg_cfg_private_msg_sep = 2131297021;

		public static final int push_msg_cfg_do_task_reply_textview = 2131297024;
		public static final int push_msg_cfg_do_task_reply_button = 2131297025;
		public static final int push_msg_cfg_do_task_reply_sep = 2131297026;

		public static final int push_msg_cfg_activate_tasklist_reply_textview = 2131297027;
		public static final int push_msg_cfg_activate_tasklist_reply_button = 2131297028;
		public static final int push_msg_cfg_activate_tasklist_reply_sep = 2131297029;

		public static final int push_msg_cfg_unactivate_tasklist_reply_textview = 2131297030;
		public static final int push_msg_cfg_unactivate_tasklist_reply_button = 2131297031;
		public static final int push_msg_cfg_unactivate_tasklist_reply_sep = 2131297032;

		public static final int push_msg_cfg_delete_task_reply_textview = 2131297033;
		public static final int push_msg_cfg_delete_task_reply_button = 2131297034;
		public static final int push_msg_cfg_delete_task_reply_sep = 2131297035;

		public static final int push_msg_cfg_append_task_reply_textview = 2131297036;
		public static final int push_msg_cfg_append_task_reply_button = 2131297037;
		public static final int push_msg_cfg_append_task_reply_sep = 2131297038;

		public static final int push_msg_cfg_freeze_task_reply_textview = 2131297039;
		public static final int push_msg_cfg_freeze_task_reply_button = 2131297040;

		public static final int push_msg_cfg_official_notice_textview = 2131297041;
		public static final int push_msg_cfg_official_notice_button = 2131297042;
		public static final int push_msg_cfg_official_notice_sep = 2131297043;

		public static final int push_msg_cfg_focus_me_textview = 2131297044;
		public static final int push_msg_cfg_focus_me_button = 2131297045;
		public static final int push_msg_cfg_focus_me_sep = 2131297046;
		
		/*home menu items*/
		public static final int statistics_main_layout_root = 2131297172;
		public static final int statistics_main_layout_root_1 = 2131297173;
		public static final int statistics_main_layout_root_1_1 = 2131297174;
		public static final int statistics_main_tableLayout_1 = 2131297175;
		public static final int statistics_main_activated_tasklist_title = 2131297176;
		public static final int statistics_main_activated_tasklist_month = 2131297177;
		public static final int statistics_main_activated_tasklist_total = 2131297178;
		public static final int statistics_main_layout_root_1_2 = 2131297179;
		public static final int statistics_main_executed_task_title = 2131297180;
		public static final int statistics_main_executed_task_month = 2131297181;
		public static final int statistics_main_executed_task_total = 2131297182;
		public static final int statistics_main_layout_root_1_3 = 2131297183;
		public static final int statistics_main_executive_power_title = 2131297184;
		public static final int statistics_main_executive_power_value = 2131297185;
		public static final int statistics_main_executive_power_value_total = 2131297186;
		public static final int statistics_main_layout_root_1_4 = 2131297187;
		public static final int statistics_main_percent_title = 2131297188;
		public static final int statistics_main_percent_value = 2131297189;
		public static final int statistics_main_layout_root_2 = 2131297190;
		public static final int statistics_main_execute = 2131297191;
		public static final int statistics_main_family = 2131297192;
		public static final int statistics_one_tasklist = 2131297193;
		public static final int statistics_one_activated_tasklist = 2131297194;
		public static final int statistics_one_activated_tasklist_pic = 2131297195;
		public static final int statistics_one_task = 2131297196;
		public static final int statistics_one_activated_task = 2131297197;
		public static final int statistics_one_activated_task_pic = 2131297198;		
		
		/*family baby*/
		public static final int statistics_family_baby_compared = 2131297136;
		public static final int statistics_family_baby_months_compared = 2131297137;
		public static final int statistics_family_baby_mother = 2131297138;
		public static final int statistics_family_baby_months_mother_red = 2131297139;
		public static final int statistics_family_baby_father = 2131297140;
		public static final int statistics_family_baby_months_father_blue = 2131297141;
		public static final int statistics_family_baby_brokenline1 = 2131297142;
		
		public static final int statistics_family_baby_jiankang_mother = 2131297144;
		public static final int statistics_family_baby_jiankang_mother_avator = 2131297145;
		public static final int statistics_family_baby_jiankang_mother_textview = 2131297146;
		public static final int statistics_family_baby_jiankang_father = 2131297147;
		public static final int statistics_family_baby_jiankang_father_avator = 2131297148;
		public static final int statistics_family_baby_jiankang_father_textview = 2131297149;
		public static final int statistics_family_baby_compared_jiankang = 2131297143;
		
	public static final int statistics_family_baby_qinggan_mother = 2131297151;
		public static final int statistics_family_baby_qinggan_mother_avator = 2131297152;
		public static final int statistics_family_baby_qinggan_mother_textview = 2131297153;
		public static final int statistics_family_baby_qinggan_father = 2131297154;
		public static final int statistics_family_baby_qinggan_father_avator = 2131297155;
		public static final int statistics_family_baby_qinggan_father_textview = 2131297156;
		public static final int statistics_family_baby_compared_qinggan = 2131297150;

		public static final int statistics_family_baby_xingwei_mother = 2131297158;
		public static final int statistics_family_baby_xingwei_mother_avator = 2131297159;
		public static final int statistics_family_baby_xingwei_mother_textview = 2131297160;
		public static final int statistics_family_baby_xingwei_father = 2131297161;
		public static final int statistics_family_baby_xingwei_father_avator = 2131297162;
		public static final int statistics_family_baby_xingwei_father_textview = 2131297163;
		public static final int statistics_family_baby_compared_xingwei = 2131297157;

		public static final int statistics_family_baby_nengli_mother = 2131297165;
		public static final int statistics_family_baby_nengli_mother_avator = 2131297166;
		public static final int statistics_family_baby_nengli_mother_textview = 2131297167;
		public static final int statistics_family_baby_nengli_father = 2131297168;
		public static final int statistics_family_baby_nengli_father_avator = 2131297169;
		public static final int statistics_family_baby_nengli_father_textview = 2131297170;
		public static final int statistics_family_baby_compared_nengli = 2131297164;

		public static final int statistics_family_baby_compared_tips = 2131297171;
		
		public static final int photo_pop_layout = 2131297207;
		public static final int positiveButton = 2131296277;
		public static final int province_name = 2131297302;
		public static final int rb_one = 2131296541;
		public static final int rb_three = 2131296543;
		public static final int rb_two = 2131296542;
		public static final int reg_imp_RoleSelct = 2131297350;
		public static final int reg_imp_qianmingbiaoti = 2131297345;
		public static final int reg_imp_zhuangtaibiaoti = 2131297349;
		public static final int reg_imp_zhuangtaibiaoti_linearLat = 2131297348;
		public static final int relationship_204 = 2131296358;
		public static final int relativeLayout1 = 2131296325;
		public static final int relativeLayout2 = 2131296327;
		public static final int relativeLayout3 = 2131296330;
		public static final int renzhilijie_202 = 2131296357;
		public static final int rgbbsexSelct = 2131297338;
		public static final int right_tab_textview = 2131296576;
		public static final int search_user_nickname = 2131297108;
		public static final int search_user_signature = 2131297109;
		public static final int search_user_state = 2131297107;
		public static final int search_user_userHeader = 2131297106;
		public static final int selfcentered_203 = 2131296356;
		public static final int selfconfidence_301 = 2131296339;
		public static final int setting_button_quit = 2131297125;
		public static final int setting_rb_image_upload_quality_high = 2131297117;
		public static final int setting_rb_image_upload_quality_low = 2131297115;
		public static final int setting_rb_image_upload_quality_medium = 2131297116;
		public static final int setting_rg_image_upload_quality = 2131297114;
		public static final int setting_textview_about = 2131297124;
		public static final int setting_textview_app_recommend = 2131297122;
		public static final int setting_textview_bind_sns = 2131297118;
		public static final int setting_textview_clear_cache = 2131297111;
		public static final int setting_textview_copyright = 2131297123;
		public static final int setting_textview_image_upload_quality = 2131297113;
		public static final int setting_textview_invite_friend = 2131297119;
		public static final int setting_textview_mark_grade = 2131297121;
		public static final int setting_textview_modify_pwd = 2131297110;
		public static final int setting_textview_push_msg_config = 2131297112;
		public static final int setting_textview_suggestion = 2131297120;
		public static final int shareList_detail_viewFlipper = 2131297129;
		public static final int shareTaskList_spinner1 = 2131297130;
		public static final int shareTaskList_spinner2 = 2131297131;
		public static final int shareTaskList_spinner3 = 2131297132;
		public static final int shareTaskList_spinner4 = 2131297133;
		public static final int shareTask_detial_image_small = 2131297127;
		public static final int shareTask_detial_text_small = 2131297128;
		public static final int sharetasklist_select_list_view = 2131296262;
		public static final int sharetasklist_select_list_view_container = 2131296259;
		public static final int sharetasklist_select_search = 2131296260;
		public static final int sharetasklist_select_search_text = 2131296261;
		public static final int signature_txt = 2131297382;
		public static final int slidedout_cover = 2131297135;
		public static final int slideout_placeholder = 2131297134;
		public static final int ss_topic_avatar = 2131297095;
		public static final int ss_topic_comment_count = 2131297102;
		public static final int ss_topic_create_time = 2131297101;
		public static final int ss_topic_hasimage = 2131297097;
		public static final int ss_topic_hastask = 2131297098;
		public static final int ss_topic_parenting_state = 2131297100;
		public static final int ss_topic_title = 2131297096;
		public static final int ss_topic_username = 2131297099;
		public static final int ssl_share_downloadNum = 2131297090;
		public static final int ssl_share_markNum = 2131297091;
		public static final int ssl_share_txtlistName = 2131297088;
		public static final int ssl_share_txtlistUserName = 2131297089;
		public static final int ssl_share_txtlisttime = 2131297092;
		public static final int ssl_share_userHeader = 2131297087;
		public static final int suggestion_input_tip = 2131297199;
		public static final int suggestion_text = 2131297200;
		public static final int tab_label = 2131297201;
		public static final int tabhost = 2131296684;
		public static final int take_pic_or_album_cancel = 2131297211;
		public static final int take_pic_or_album_delete_picture = 2131297208;
		public static final int take_pic_or_album_from_gallary = 2131297210;
		public static final int take_pic_or_album_tack_picture = 2131297209;
		public static final int take_pic_pop_layout = 2131297258;
		public static final int tasklistListView_Execute = 2131297294;
		public static final int tasklistListView_Library = 2131297296;
		public static final int tasklist_ListView_Container_Execute = 2131297293;
		public static final int tasklist_ListView_Container_Library = 2131297295;
		public static final int tasklist_ListView_Library_expand = 2131297298;
		public static final int tasklist_add_family_btn = 2131297291;
		public static final int tasklist_add_family_layout = 2131297290;
		public static final int tasklist_add_family_more_btn = 2131297292;
		public static final int tasklist_comment_amount_tv = 2131297234;
		public static final int tasklist_content = 2131297283;
		public static final int tasklist_detail_activateBtn = 2131297235;
		public static final int tasklist_detail_addtask = 2131297238;
		public static final int tasklist_detail_copy_tasklist = 2131297262;
		public static final int tasklist_detail_delete_tasklist = 2131297259;
		public static final int tasklist_detail_edit_task_button = 2131297249;
		public static final int tasklist_detail_freeze_task_button = 2131297250;
		public static final int tasklist_detail_labelTextView = 2131297233;
		public static final int tasklist_detail_layout = 2131297231;
		public static final int tasklist_detail_line_view = 2131297236;
		public static final int tasklist_detail_listview = 2131297237;
		public static final int tasklist_detail_listview_item_linearLayout = 2131297252;
		public static final int tasklist_detail_message_content = 2131297256;
		public static final int tasklist_detail_message_datetime = 2131297257;
		public static final int tasklist_detail_message_icon = 2131297254;
		public static final int tasklist_detail_message_username = 2131297255;
		public static final int tasklist_detail_more_cancel = 2131297263;
		public static final int tasklist_detail_root = 2131297230;
		public static final int tasklist_detail_share_tasklist = 2131297261;
		public static final int tasklist_detail_subjectEditText = 2131297232;
		public static final int tasklist_detail_taskCount = 2131297241;
		public static final int tasklist_detail_taskIcon = 2131297239;
		public static final int tasklist_detail_taskImage = 2131297242;
		public static final int tasklist_detail_taskName = 2131297245;
		public static final int tasklist_detail_task_count_text = 2131297240;
		public static final int tasklist_detail_task_finished_button = 2131297246;
		public static final int tasklist_detail_task_spouse_avatar = 2131297248;
		public static final int tasklist_detail_task_user_avatar = 2131297247;
		public static final int tasklist_detail_unlock_task_button = 2131297253;
		public static final int tasklist_detail_upload_tasklist = 2131297260;
		public static final int tasklist_detail_view_task_button = 2131297251;
		public static final int tasklist_execute_bt = 2131297286;
		public static final int tasklist_execute_dateTimeTextView = 2131297278;
		public static final int tasklist_execute_finishedtaskcount = 2131297275;
		public static final int tasklist_execute_layout_root = 2131297271;
		public static final int tasklist_execute_taskcount_relat = 2131297274;
		public static final int tasklist_execute_userHeadImage = 2131297273;
		public static final int tasklist_labelTextView = 2131297279;
		public static final int tasklist_library_bt = 2131297288;
		public static final int tasklist_library_layout_root = 2131297282;
		public static final int tasklist_library_parent_count = 2131297281;
		public static final int tasklist_library_parent_time = 2131297280;
		public static final int tasklist_menu_layout = 2131297284;
		public static final int tasklist_menu_nav_item_execution_bottom_line = 2131297287;
		public static final int tasklist_menu_nav_item_library_bottom_line = 2131297289;
		public static final int tasklist_menu_nav_sep_line = 2131297285;
		public static final int tasklist_share_content = 2131297300;
		public static final int tasklist_share_count = 2131297299;
		public static final int tasklist_share_image = 2131297301;
		public static final int tasklist_subjectTextView = 2131297277;
		public static final int tasklist_task_daily_icon = 2131297244;
		public static final int tasklist_task_image = 2131297272;
		public static final int tasklist_task_title = 2131297243;
		public static final int tasklist_taskcount = 2131297276;
		public static final int text_label01 = 2131297203;
		public static final int text_label02 = 2131297204;
		public static final int text_label03 = 2131297205;
		public static final int text_label04 = 2131297206;
		public static final int text_label_kwds = 2131297202;
		public static final int thirdpart_location_cancle = 2131297369;
		public static final int thirdpart_location_ok = 2131297370;
		public static final int thirdpart_wheelView_city = 2131297372;
		public static final int thirdpart_wheelView_province = 2131297371;
		public static final int title = 2131296275;
		public static final int topic_certain_forum_chuangjian = 2131297105;
		public static final int topic_certain_forum_list_view = 2131297104;
		public static final int topic_certain_forum_list_view_container = 2131297103;
		public static final int train_course_detail_image_1st = 2131297312;
		public static final int train_course_detail_image_2nd = 2131297313;
		public static final int train_course_detail_image_3rd = 2131297315;
		public static final int train_course_detail_image_4th = 2131297316;
		public static final int train_course_detail_image_5th = 2131297318;
		public static final int train_course_detail_image_6th = 2131297319;
		public static final int train_course_detail_image_fst_layout = 2131297311;
		public static final int train_course_detail_image_sec_layout = 2131297314;
		public static final int train_course_detail_image_third_layout = 2131297317;
		public static final int train_course_detail_images = 2131297310;
		public static final int train_course_detail_line_left_1st = 2131297303;
		public static final int train_course_detail_line_left_2nd = 2131297305;
		public static final int train_course_detail_line_left_3rd = 2131297307;
		public static final int train_course_detail_line_left_4th = 2131297320;
		public static final int train_course_detail_line_left_5th = 2131297322;
		public static final int train_course_detail_line_left_6ex = 2131297324;
		public static final int train_course_detail_line_right_1st = 2131297304;
		public static final int train_course_detail_line_right_2nd = 2131297306;
		public static final int train_course_detail_line_right_3rd = 2131297308;
		public static final int train_course_detail_line_right_4th = 2131297321;
		public static final int train_course_detail_line_right_5th = 2131297323;
		public static final int train_course_detail_line_right_6ex = 2131297325;
		public static final int train_course_detail_line_text = 2131297326;
		public static final int train_course_detail_preparation_contain = 2131297309;
		public static final int train_course_detail_recommend_contain = 2131297327;
		public static final int train_course_into_1st = 2131297329;
		public static final int train_course_into_2nd = 2131297331;
		public static final int train_course_intro_left_text = 2131297328;
		public static final int train_course_intro_right_text = 2131297330;
		public static final int train_course_intro_viewCourse_btn = 2131297333;
		public static final int train_intro_table = 2131297332;
		public static final int tvtext = 2131296785;
		public static final int txtFindPwd = 2131296725;
		public static final int txtLoginName = 2131296723;
		public static final int txtPwd = 2131296724;
		public static final int txt_reg_NickName = 2131297376;
		public static final int userLogin_imageview_qqlogin = 2131296729;
		public static final int userLogin_imageview_weiboLogin = 2131296730;
		public static final int userRegister = 2131296727;
		public static final int user_babyInfo_top_relativeLayout = 2131297354;
		public static final int user_child_birthday = 2131297337;
		public static final int user_child_name = 2131297336;
		public static final int user_details_baseInfo_Tip_relativeLayout = 2131297363;
		public static final int user_details_personInfo_Tip_relativeLayout = 2131297368;
		public static final int user_details_tip_relativeLayout = 2131297386;
		
	}
}
