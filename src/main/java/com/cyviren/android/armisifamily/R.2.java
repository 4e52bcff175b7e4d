package com.cyviren.android.armisifamily;

/** Application resources */
public final class R
{
    /** Screen and font related dimensions */
    public static final class dimen
    {
        public static final int personwatching_list_view_marginTop = 2131100444;
        public static final int personwatching_menu_height = 2131100431;
        //Separator lines
		public static final int personwatching_menu_nav_seperate_line_marginTop = 2131100432;
		public static final int personwatching_menu_nav_seperate_line_height = 2131100433;
		public static final int personwatching_menu_nav_seperate_line_width = 2131100434;
		public static final int personwatching_menu_nav_item_bottom_line_width = 2131100439;
        public static final int personwatching_menu_nav_item_bottom_line_height = 2131100440;
        public static final int personwatching_menu_nav_item_bottom_line_margin = 2131100441;
        //Menu Item
        public static final int personwatching_menu_item_margin = 2131100442;
		public static final int personwatching_menu_item_width = 2131100435;
        public static final int personwatching_menu_item_marginTop = 2131100436;
        public static final int personwatching_menu_item_marginaLeft = 2131100437;
        public static final int personwatching_menu_nav_text_size = 2131100438;
        //Ranking Item
        public static final int ranking_list_view_item_number_text_size = 2131100460;
        public static final int ranking_list_view_item_value_text_size = 2131100461;
        public static final int ranking_list_view_item_user_nick_name_text_size = 2131100462;
        
      //Personwatching Item
        public static final int personwatching_ListTime_textsize = 2131100446;
        public static final int personwatching_UserName_textsize = 2131100445;
        public static final int personwatching_CollectNum_textsize = 2131100447;
        public static final int personwatching_CommentNum_textsize = 2131100448;
        public static final int personwatching_comment_Username_textsize = 2131100449;
        public static final int personwatching_comment_content_testsize = 2131100450;

        //Menu
        public static final int personwatching_menu_nav_bottom_line_height = 2131100443;
        
        //Menu2
        public static final int ranking_menu_height = 2131100463;
        public static final int ranking_list_view_item_user_nick_name_paddingTop = 2131100502;
        //Ranking items
		public static final int ranking_menu_item_width = 2131100512;
		public static final int ranking_menu_marginTop = 2131100511;
		public static final int ranking_menu_item_marginaLeft = 2131100513;
		public static final int ranking_list_view_item_user_avatar_pic_width = 2131100492;
		public static final int ranking_list_view_item_user_avatar_pic_height = 2131100493;
		public static final int ranking_list_view_item_user_avatar_pic_marginRight = 2131100499;
		public static final int ranking_list_view_item_user_avatar_pic_marginLeft = 2131100498;
		public static final int ranking_list_view_item_info_container_width = 2131100500;
		public static final int ranking_list_view_item_number_marginLeft = 2131100508;
		public static final int ranking_list_view_item_number_marginRight = 2131100509;
        
      //Statistics
        public static final int statistics_main_dikuang_width = 2131100528;
        public static final int statistics_main_dikuang_layout_marginTop = 2131100529;
        public static final int statistics_main_activated_tasklist_layout_marginLeft = 2131100530;
        public static final int statistics_main_activated_tasklist_layout_marginTop = 2131100531;
        public static final int statistics_main_tableLayout_1_layout_marginLeft = 2131100532;
        public static final int statistics_main_activated_tasklist_textSize = 2131100535;
        
        public static final int statistics_main_percent_title_textSize = 2131100533;
        public static final int statistics_main_percent_value_textSize = 2131100534;
        
        public static final int statistics_main_executive_power_title_textSize = 2131100538;
        public static final int statistics_main_executed_task_title_layout_marginLeft = 2131100536;
        public static final int statistics_main_executive_power_title_layout_marginLeft = 2131100537;
        public static final int statistics_main_executive_power_value_layout_marginLeft = 2131100539;
        public static final int statistics_main_executive_power_value_total_layout_marginLeft = 2131100540;
        
      //Layout 1_3 and 1_4
        public static final int statistics_main_layout_root_1_3_layout_marginTop = 2131100541;
        public static final int statistics_main_layout_root_1_4_layout_marginBottom = 2131100542;
        public static final int statistics_main_layout_root_1_4_layout_marginTop = 2131100543;
        public static final int statistics_main_execute_layout_marginLeft = 2131100546;
        public static final int statistics_main_layout_root_2_layout_marginTop = 2131100545;
        
        public static final int statistics_main_percent_title_layout_marginLeft = 2131100544;

        public static final int statistics_main_family_layout_marginRight = 2131100547;
        
        public static final int statistics_family_baby_months_compared_textsize = 2131100548;
        
        public static final int statistics_famliy_baby_mother_father_textsize = 2131100549;
        public static final int statistics_famliy_baby_task_num_textsize = 2131100550;
        public static final int statistics_family_baby_seperated_line = 2131100551;
        
        //settings
        public static final int setting_dimen_all_marginTop = 2131100515 ;
        public static final int setting_dimen_quit_text_size = 2131100514 ;
        public static final int setting_dimen_item_marginLeft = 2131100516 ;
        
        public static final int setting_dimen_item_marginRight = 2131100517 ;
        public static final int setting_dimen_all_marginBottom = 2131100518 ;
        public static final int setting_dimen_cfg_item_group_marginBottom = 2131100519 ;
        public static final int setting_dimen_cfg_item_seperate_line_height = 2131100520;
        
        public static final int setting_dimen_cfg_item_height = 2131100521 ;
        public static final int setting_dimen_cfg_item_paddingLeft = 2131100522 ;
        public static final int setting_dimen_cfg_item_more_marginRight = 2131100523 ;
        public static final int setting_dimen_cfg_item_img_up_quality_marginRight = 2131100524 ;
        public static final int setting_dimen_cfg_item_img_up_quality_item_marginRight = 2131100525 ;
        
        public static final int setting_dimen_cfg_item_img_up_quality_item_text_size = 2131100526 ;
        public static final int setting_dimen_quit_marginTop = 2131100527 ;
     
        //TaskList
        public static final int tasklist_detail_more_dimen = 2131100564;
        
        public static final int tasklist_label_text_size = 2131100569;
        public static final int tasklist_execute_subject_text_size = 2131100568;
        public static final int tasklist_datetime_text_size = 2131100570;
        public static final int tasklist_add_family_text_size = 2131100571;
        
        public static final int tasklist_item_task_finished_image_size = 2131100566;
        public static final int tasklist_item_task_image_size = 2131100565;
        public static final int tasklist_item_task_subject_text_size = 2131100567;
        
        public static final int tasklist_execute_slipswitch_text_size = 2131100572;
        public static final int tasklist_slipswitch_size = 2131100573;
        public static final int tasklist_library_slipswitch_text_size = 2131100574;

        public static final int tasklist_taskcount_text_size = 2131100575;
        public static final int tasklist_taskcount_unfinished_text_size = 2131100576;
        
        public static final int font_10 = 2131100266;
        public static final int font_11 = 2131100267;
        public static final int font_12 = 2131100268;
        public static final int font_13 = 2131100269;
        public static final int font_14 = 2131100270;
        public static final int font_15 = 2131100271;

        public static final int font_16 = 2131100272;
        public static final int font_17 = 2131100273;
        public static final int font_18 = 2131100274;
        public static final int font_19 = 2131100275;
        public static final int font_20 = 2131100276;

        public static final int font_21 = 2131100277;

        public static final int font_22 = 2131100278;
        
        public static final int font_23 = 2131100279;
        public static final int font_24 = 2131100280;
        public static final int font_25 = 2131100281;
        public static final int font_26 = 2131100282;
        public static final int font_27 = 2131100283;
        
        public static final int font_28 = 2131100284;
        public static final int font_29 = 2131100285;
        public static final int font_30 = 2131100286;
        public static final int font_31 = 2131100287;
        public static final int font_32 = 2131100288;
        
        
        public static final int font_33 = 2131100289;
        public static final int font_34 = 2131100290;
        public static final int font_35 = 2131100291;
        public static final int font_36 = 2131100292;
        public static final int font_37 = 2131100293;
        
        public static final int font_38 = 2131100294;
        public static final int font_39 = 2131100295;
        
        public static final int font_61 = 2131100319;
        
	public static final int font_40 = 2131100298;
        public static final int font_41 = 2131100299;
        
        public static final int font_72 = 2131100321;
        
        public static final int font_42 = 2131100300;
        public static final int font_43 = 2131100301;
        public static final int font_44 = 2131100302;
        
        public static final int font_59 = 2131100317;
        public static final int font_60 = 2131100318;

        public static final int font_45 = 2131100303;
        public static final int font_46 = 2131100304;
        public static final int font_47 = 2131100305;
        public static final int font_48 = 2131100306;
        public static final int font_76 = 2131100322;
        
        public static final int font_49 = 2131100307;
        public static final int font_50 = 2131100308;
        public static final int font_80 = 2131100323;
        public static final int font_51 = 2131100309;
        public static final int font_62 = 2131100320;
        
        public static final int font_52 = 2131100310;
        public static final int font_53 = 2131100311;

        public static final int font_54 = 2131100312;
        public static final int font_55 = 2131100313;
        public static final int font_56 = 2131100314;
        public static final int font_57 = 2131100315;
        public static final int font_58 = 2131100316;
       
        
        public static final int push_msg_cfg_marginLeft = 2131100451;
        public static final int push_msg_cfg_marginRight = 2131100452;
        public static final int push_msg_cfg_marginBottom = 2131100453;
        public static final int push_msg_cfg_item_height = 2131100454;
        public static final int push_msg_cfg_item_sep_marginTop = 2131100455;
        public static final int push_msg_cfg_item_sep_marginBottom = 2131100456;
        public static final int push_msg_cfg_item_paddingLeft = 2131100457;
        public static final int push_msg_cfg_item_paddingRight = 2131100458;

        public static final int font_9 = 2131100297;
        public static final int font_8 = 2131100296;

        public static final int navigation_text_size = 2131100364;
        public static final int navigation_right_item_text_size = 2131100365;
        public static final int navigation_height = 2131100366;
        public static final int navigation_item_width = 2131100367;
        public static final int navigation_item_height = 2131100368;
        public static final int navigation_item_marginTop = 2131100369;
        public static final int navigation_item_marginLeft = 2131100370;
        public static final int navigation_item_marginRight = 2131100371;
        
	   /**
        * Screen related dimensions
        */
	    public static final int dimen_6 = 2131099672;
	    public static final int dimen_7 = 2131099673;
	    public static final int dimen_8 = 2131099674;
	    public static final int dimen_9 = 2131099675;
	    public static final int dimen_58 = 2131099724;
	    public static final int dimen_59 = 2131099725;
	    public static final int dimen_60 = 2131099726;
	    public static final int dimen_61 = 2131099727;
	    public static final int dimen_62 = 2131099728;
	    public static final int dimen_63 = 2131099729;
	    public static final int dimen_64 = 2131099730;
	    public static final int dimen_65 = 2131099731;
	    public static final int dimen_66 = 2131099732;
	    public static final int dimen_67 = 2131099733;
	    public static final int dimen_68 = 2131099734;
	    public static final int dimen_69 = 2131099735;
	    public static final int dimen_70 = 2131099736;
	    public static final int dimen_71 = 2131099737;
	    public static final int dimen_72 = 2131099738;
	    public static final int dimen_73 = 2131099739;
	    public static final int dimen_74 = 2131099740;
	    public static final int dimen_75 = 2131099741;
	    public static final int dimen_76 = 2131099742;
	    public static final int dimen_77 = 2131099743;
	    public static final int dimen_78 = 2131099744;
	    public static final int dimen_79 = 2131099745;
	    public static final int dimen_80 = 2131099746;
	    public static final int dimen_81 = 2131099747;
	    public static final int dimen_82 = 2131099748;
	    public static final int dimen_83 = 2131099749;
	    public static final int dimen_84 = 2131099750;
	    public static final int dimen_85 = 2131099751;
	    public static final int dimen_86 = 2131099752;
	    public static final int dimen_87 = 2131099753;
	    public static final int dimen_88 = 2131099754;
	    public static final int dimen_89 = 2131099755;
	    public static final int dimen_90 = 2131099756;
	    public static final int dimen_91 = 2131099757;
	    public static final int dimen_92 = 2131099758;
	    public static final int dimen_93 = 2131099759;
	    public static final int dimen_94 = 2131099760;
	    public static final int dimen_95 = 2131099761;
	    public static final int dimen_96 = 2131099762;
	    public static final int dimen_97 = 2131099763;
	    public static final int dimen_98 = 2131099764;
	    public static final int dimen_99 = 2131099765;
	    public static final int dimen_570 = 2131100236;
	    public static final int dimen_571 = 2131100237;
	    public static final int dimen_572 = 2131100238;
	    public static final int dimen_573 = 2131100239;
	    public static final int dimen_574 = 2131100240;
	    public static final int dimen_575 = 2131100241;
	    public static final int dimen_576 = 2131100242;
	    public static final int dimen_577 = 2131100243;
	    public static final int dimen_578 = 2131100244;
	    public static final int dimen_579 = 2131100245;
	    public static final int dimen_580 = 2131100246;
	    public static final int dimen_581 = 2131100247;
	    public static final int dimen_582 = 2131100248;
	    public static final int dimen_583 = 2131100249;
	    public static final int dimen_584 = 2131100250;
	    public static final int dimen_585 = 2131100251;
	    public static final int dimen_586 = 2131100252;
	    public static final int dimen_587 = 2131100253;
	    public static final int dimen_588 = 2131100254;
	    public static final int dimen_589 = 2131100255;
	    public static final int dimen_590 = 2131100256;
	    public static final int dimen_591 = 2131100257;
	    public static final int dimen_592 = 2131100258;
	    public static final int dimen_593 = 2131100259;
	    public static final int dimen_594 = 2131100260;
	    public static final int dimen_595 = 2131100261;
	    public static final int dimen_596 = 2131100262;
	    public static final int dimen_597 = 2131100263;
	    public static final int dimen_598 = 2131100264;
	    public static final int dimen_599 = 2131100265;
	    
	    public static final int suggestion_input_tip_marginRight = 2131100552;
        public static final int suggestion_input_tip_marginBottom = 2131100553;
	    public static final int suggestion_input_text_marginLeft = 2131100554;
	    public static final int suggestion_input_text_marginRight = 2131100555;
	    
	    /**
         * Take-Picture-Or-Album-View screen related dimensions
         */
        public static final int take_pic_or_album_height = 2131100556;
        public static final int take_pic_or_album_height_withoutpic = 2131100557;
        public static final int take_pic_or_album_height_withpic = 2131100558;
        public static final int take_pic_or_album_item_width = 2131100559;
        public static final int take_pic_or_album_item_height = 2131100560;
        public static final int take_pic_or_album_item_marginLeft = 2131100561;
        public static final int take_pic_or_album_item1st_marginTop = 2131100562;
        public static final int take_pic_or_album_item_marginTop = 2131100563;
        
        /**
         * Modify-Password-Dialog component on screen related dimensions
         */
        public static final int modify_pwd_dialog_item_confirm_button_width = 2131100412;
        public static final int modify_pwd_dialog_item_confirm_button_height = 2131100413;
        public static final int modify_pwd_dialog_item1st_marginTop = 2131100414;
        public static final int modify_pwd_dialog_item_marginLeft = 2131100415;
        public static final int modify_pwd_dialog_item_marginRight = 2131100416;
        public static final int modify_pwd_dialog_item_marginBottom = 2131100417;
        
        /**
         * My-Follows-Fans-List screen related dimensions
         */
        public static final int my_follow_or_fans_list_view_item_height = 2131100418;        
        public static final int my_follow_or_fans_list_view_item_user_avatar_width_and_height = 2131100419;
        public static final int my_follow_or_fans_list_view_item_user_avatar_marginLeft = 2131100420;
        public static final int my_follow_or_fans_list_view_item_follow_or_unfollow_button_marginRight = 2131100422;
        public static final int my_follow_or_fans_list_view_item_user_signature_marginTop = 2131100421;
        
        /**
         * My-Shares-Favourite-List screen related dimensions
         */
        public static final int my_shares_or_favourite_menu_nav_text_size = 2131100423;
        public static final int my_shares_or_favourite_menu_height = 2131100425;
        public static final int my_shares_or_favourite_menu_width = 2131100424;
        public static final int my_shares_or_favourite_menu_marginTop = 2131100426;
        public static final int my_shares_or_favourite_menu_item_width = 2131100427;
        public static final int my_shares_or_favourite_menu_item_marginTop = 2131100428;
        public static final int my_shares_or_favourite_menu_item_marginaLeft = 2131100429;
        public static final int my_shares_or_favourite_list_view_marginTop = 2131100430;
        
        
        /**
         * Ranking-List-Screen(rank-menu-related)
         */
        public static final int ranking_menu_width = 2131100510;
        
        public static final int ranking_menu_item_marginTop = 2131100464;
        public static final int ranking_menu_nav_text_size = 2131100459;
  
        
        /**
         * Ranking-List-Screen()
         */ 
        public static final int ranking_menu_nav_seperate_line_marginTop = 2131100465;
    	public static final int ranking_menu_nav_seperate_line_height = 2131100466;
    	public static final int ranking_menu_nav_seperate_line_width = 2131100467;
    	public static final int ranking_menu_nav_item_bottom_line_width = 2131100468;
        public static final int ranking_menu_nav_item_bottom_line_height = 2131100469;
        public static final int ranking_menu_nav_item_bottom_line_margin = 2131100470;
        public static final int ranking_menu_nav_bottom_line_height = 2131100471;
        
        public static final int ranking_list_view_item_user_avatar_pic_inner_height = 2131100495;
        public static final int ranking_list_view_item_user_avatar_pic_inner_width = 2131100494;
        public static final int ranking_list_view_item_user_avatar_pic_inner_marginTop = 2131100496;
        public static final int ranking_list_view_item_user_avatar_pic_inner_marginLeft = 2131100497;
        
        public static final int ranking_list_view_item_value_influence_pic_width = 2131100504;
        public static final int ranking_list_view_item_value_influence_pic_height = 2131100505;
        public static final int ranking_list_view_item_value_influence_pic_marginRight = 2131100507;
        public static final int ranking_list_view_item_value_influence_pic_marginLeft = 2131100506;
        
        public static final int ranking_list_view_item_user_nick_name_height = 2131100501;
        public static final int ranking_list_view_item_value_influence_height = 2131100503;
        
        
        public static final int ranking_list_view_item_height = 2131100491;
        
        public static final int ranking_list_view_marginTop = 2131100472;
        
        public static final int ranking_header_view_height = 2131100473;
        public static final int ranking_header_view_item_height = 2131100474;
        public static final int ranking_header_view_extent_height = 2131100475;
        public static final int ranking_header_view_item_image_width = 2131100476;
        public static final int ranking_header_view_item_image_height = 2131100477;
        public static final int ranking_header_view_item_user_avatar_width = 2131100478;
        public static final int ranking_header_view_item_user_avatar_height = 2131100479;
        
        public static final int ranking_header_view_item_user_avatar_marginLeft = 2131100480;
        public static final int ranking_header_view_item_user_avatar_marginTop = 2131100481;
        public static final int ranking_header_view_item_user_avatar_background_marginTop = 2131100482;
        
        public static final int ranking_header_view_item_tropy_width = 2131100483;
        public static final int ranking_header_view_item_tropy_height = 2131100484;
        
        public static final int ranking_header_view_item_user_nick_name_height = 2131100485;
        public static final int ranking_header_view_item_value_height = 2131100486;
        
        public static final int ranking_header_view_item_value_text_size = 2131100488;
        public static final int ranking_header_view_item_text_size = 2131100487;
        public static final int ranking_header_view_item_text_paddingTop = 2131100489;
        public static final int ranking_header_view_item_text_paddingLeft = 2131100490;
        
      //Topic
        /**
         * Topic-Certain-Forum-Screen related dimensions
         */
        public static final int topic_certain_forum_banner_height = 2131100578;
        public static final int topic_certain_forum_most_active_user_height = 2131100579;
        public static final int topic_certain_forum_most_active_user_marginLeft = 2131100580;
        
        public static final int topic_certain_forum_item_height = 2131100581;
        public static final int topic_certain_forum_item_user_avatar_width = 2131100584;
        public static final int topic_certain_forum_item_user_avatar_height = 2131100585;
        public static final int topic_certain_forum_item_content_paddingLeft = 2131100582;
        
        public static final int topic_certain_forum_item_content_width = 2131100583;
        public static final int topic_certain_forum_item_title_width = 2131100586;
        public static final int topic_certain_forum_item_title_height = 2131100587;
        
        public static final int topic_certain_forum_item_title_paddingTop = 2131100588;
        public static final int topic_certain_forum_item_comment_count_paddingRight = 2131100589;
        public static final int topic_certain_forum_item_has_image_paddingRight = 2131100590;
        public static final int topic_certain_forum_item_has_image_marginRight = 2131100591;
        public static final int topic_certain_forum_item_title_text_size = 2131100592;
        
        public static final int topic_certain_forum_item_info_common_text_size = 2131100593;
        public static final int topic_certain_forum_item_info_parenting_state_text_size = 2131100594;

        
        public static final int topic_certain_forum_item_divider_height = 2131100577;
        
        public static final int topic_certain_forum_most_active_user_text_size = 2131100595;
        /**
         * Topic-Forums-Screen related dimensions
         */
        public static final int topic_forums_marginTop = 2131100597;
        public static final int topic_forums_cell_dividerHeight = 2131100596;
        public static final int topic_forums_item_width = 2131100598;
        public static final int topic_forums_item_height = 2131100599;
        public static final int topic_forums_item1st_marginLeft = 2131100600;
        public static final int topic_forums_item2nd_marginRight = 2131100601;
        public static final int topic_forums_item_topic_count_text_size = 2131100602;
        public static final int topic_forums_item_topic_count_width = 2131100603;
        public static final int topic_forums_item_topic_count_height = 2131100604;
        public static final int topic_forums_item_topic_count_marginTop = 2131100605;
        public static final int topic_forums_item_topic_count_marginRight = 2131100606;
        public static final int topic_forums_item_info_height = 2131100607;
        public static final int topic_forums_item_info_paddingLeft = 2131100608;
        public static final int topic_forums_item_info_name_paddingTop = 2131100609;
        public static final int topic_forums_item_info_name_text_size = 2131100610;
        public static final int topic_forums_item_info_desc_text_size = 2131100611;
        /**
         * View-Topic-Screen related dimensions
         */
        // View-Topic content area
        public static final int view_topic_content_area_title_width = 2131100618;
        public static final int view_topic_content_extra_info_height = 2131100617;
        public static final int view_topic_content_area_images_height = 2131100614;
        public static final int view_topic_content_area_images_marginTop = 2131100615;
        
        public static final int view_topic_content_area_images_marginBottom = 2131100616;
        public static final int view_topic_content_area_title_minHeight = 2131100613;
        public static final int view_topic_content_area_total_minHeight = 2131100612;
        public static final int view_topic_content_do_favor_or_not_marginTop = 2131100625;
        public static final int view_topic_content_do_favor_or_not_marginRight = 2131100623;
        public static final int view_topic_content_extend_height = 2131100634;
        public static final int view_topic_content_extra_info_other_height = 2131100629;
        public static final int view_topic_content_extra_info_create_time_width = 2131100637;
        public static final int view_topic_content_extra_info_comment_count_width = 2131100638;
        public static final int view_topic_content_extra_info_read_count_width = 2131100639;
    }
}
