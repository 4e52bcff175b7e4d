package com.cyviren.android.armisifamily;

/** Automatically generated file. DO NOT MODIFY
 * 
 */
public final class R {

    public static final class style {
        public static final int rg_btn_style   = 0x7f070011;
        public static final int suggestion_input_tip_style = 0x7f070019;
        public static final int setting_style_cfg_item = 0x7f070018;
        public static final int take_pic_or_album_title_style = 0x7f07001a;
        public static final int take_pic_or_album_item_style = 0x7f07001b;
        public static final int take_pic_or_album_item_cancel_style = 0x7f07001c;
        public static final int take_pic_or_album_animation = 0x7f07001d;
        public static final int MMTheme_Basic = 0x7f070021;
        public static final int MMTitleStyle = 0x7f070020;
        public static final int PopupAnimationNew   = 0x7f070016;
        public static final int AnimBottom          = 0x7f070014;
        public static final int PopupAnimation      = 0x7f070015;
        public static final int AppTheme_popup      = 0x7f070013;
        public static final int copyright_text_style = 0x7f070012;
        public static final int item_text_info 		= 0x7f070010;
        public static final int chat_text_date_style = 0x7f07000f;
        public static final int chat_content_date_style = 0x7f07000d;
        public static final int chat_text_name_style= 0x7f07000e;
        public static final int AgreementDialog = 0x7f07000c;
        public static final int ChattingUISplit = 0x7f07001e;
        public static final int ChattingUIText = 0x7f07001f;
        public static final int dialog_animation = 0x7f070006;
        public static final int activity_up_down = 0x7f070007;
        public static final int cyvirenLoadingDialogTheme = 0x7f070009;
        public static final int bind_sns_style_item = 0x7f07000a;
        public static final int loading_dialog = 0x7f070003;
        public static final int amsCustomDialogTheme = 0x7f070002;
        public static final int about_text_style = 0x7f070000;
        public static final int about_copyright_text_style = 0x7f070001;
        public static final int popupDialog = 0x7f070005; 
        public static final int dialog_translucent = 0x7f070004;
        public static final int AppTheme = 0x7f07000b;
        public static final int activity_animation = 0x7f070008;
        public static final int push_msg_cfg_text_style  = 0x7f070017;
        public static final int user_info_user_nick_name_style  = 0x7f070022;
    }
	 public static final class styleable {
	        public static final int[] CircleProgressBarPercent = { 
		 		0x7F010000,
		 		0x7F010001,
		 		0x7F010002,
		 		0x7F010003,
		 		0x7F010004,
		 		0x7F010005,
		 		0x7F010006,
		 		0x7F010007,
		 		0x7F010008,
		 		0x7F010009,
		 		0x7F01000A
		 	};
		 	public static final int CircleProgressBarPercent_roundColor = 0;
		 	public static final int CircleProgressBarPercent_roundProgressColor = 1;
		 	public static final int CircleProgressBarPercent_roundWidth = 2;
		 	public static final int CircleProgressBarPercent_textColor = 3;
		 	public static final int CircleProgressBarPercent_textSize = 4;
		 	public static final int CircleProgressBarPercent_textIsBold = 5;
		 	public static final int CircleProgressBarPercent_progress = 6;
		 	public static final int CircleProgressBarPercent_level = 7;
		 	public static final int CircleProgressBarPercent_max = 8;
		 	public static final int CircleProgressBarPercent_textIsDisplayable = 9;
		 	public static final int CircleProgressBarPercent_style = 10;
			        
			public static final int[] RadarItem = {0x7F01000B};
		 	public static final int RadarItem_radarvaluetext = 0;
		 
			public static final int[] CompoundButton = { android.R.attr.button };
		 	public static final int CompoundButton_android_button = 0;

			public static final int[] cyviren = {0x7F01000C};
		 	public static final int cyviren_autoLoadMore = 0;
	  }
	
    public static final class string {
        public static final int instagram_client_inavailable									= 2131034342;
        public static final int yixin_client_inavailable										= 2131034343;
        public static final int pinterest_client_inavailable									= 2131034341;
        public static final int wechat_client_inavailable										= 2131034338;
        public static final int qq_client_inavailable											= 2131034340;
        public static final int select_one_plat_at_least                                       	= 2131034265;
        public static final int multi_share                                                    	= 2131034262;
        public static final int share                                                          	= 2131034261;
        public static final int share_to                                                       	= 2131034260;
        public static final int sharing                                                        	= 2131034259;
        public static final int share_completed                                                	= 2131034263;
        public static final int share_canceled                                                 	= 2131034264;
        public static final int share_failed                                                   	= 2131034267;
        public static final int refreshing                                                     	= 2131034270;
        public static final int release_to_refresh                                             	= 2131034269;
        public static final int pull_to_refresh                                                	= 2131034268;
        public static final int list_friends                                                   	= 2131034266;
        
        public static final int newcommunitylistedit_load_sharedtasklist_fail                 	= 2131034254;
        public static final int newcommunitylistedit_download_sharedtasklist_fail             	= 2131034255;
        public static final int newcommunitylistedit_load_comments_fail                       	= 2131034256;
        
        public static final int text_201                                                       = 2131034164;
        public static final int text_202                                                       = 2131034165;
        public static final int text_203                                                       = 2131034166;
        public static final int text_204                                                       = 2131034167;
        public static final int text_205                                                       = 2131034168;
        public static final int text_206                                                       = 2131034169;
        public static final int text_207                                                       = 2131034170;
        public static final int text_208                                                       = 2131034171;
        public static final int text_209                                                       = 2131034172;
     
        public static final int text_301                                                       = 2131034156;
        public static final int text_302                                                       = 2131034157;
        public static final int text_303                                                       = 2131034158;
        public static final int text_304                                                       = 2131034159;
        public static final int text_305                                                       = 2131034160;
        public static final int text_306                                                       = 2131034161;
        public static final int text_307                                                       = 2131034162;
        public static final int text_308                                                       = 2131034163;
        
        public static final int sharetasklist_strings_searchKeyHint 						   = 2131034329;
        public static final int sharetasklist_strings_detail								   = 2131034330;
        public static final int sharetasklist_spinner_sqqd								   = 2131034331;
        public static final int sharetasklist_spinner_njhwzb								   = 2131034332;
        public static final int sharetasklist_spinner_rzzj								       = 2131034333;
        public static final int sharetasklist_spinner_mxbm								       = 2131034334;
        public static final int linkURL																= 2131034532;
        public static final int personMorebuttonname1												= 2131034544;
        public static final int personMorebuttonname2												= 2131034545;
        public static final int personMorebuttonname3												= 2131034546;
        public static final int personMorebuttonname4												= 2131034547;
        public static final int personMorebuttonname5												= 2131034548;
        public static final int personMorebuttonname6												= 2131034549;
        public static final int personMorebuttonname7												= 2131034550;
        public static final int personMorebuttonname8												= 2131034551;
        public static final int personMorebuttonname9												= 2131034552;
        public static final int personMorebuttonname10												= 2131034553;
        public static final int personMorebuttonname11												= 2131034554;
        public static final int personMorebuttonname12												= 2131034555;
        public static final int personMorebuttonname13												= 2131034556;
        public static final int personMorebuttonname14												= 2131034557;
        public static final int personMorebuttonname15												= 2131034558;
        public static final int personRegister_Success_info_tip										= 2131034559;
        
        public static final int suggestion_nav_title												= 2131034560;
        public static final int suggestion_post														= 2131034561;
        public static final int suggestion_input_text_hint											= 2131034562;
        public static final int suggestion_input_tip												= 2131034563;
        public static final int suggestion_input_tip_exceed											= 2131034564;
        public static final int suggestion_post_fail												= 2131034565;
        public static final int suggestion_post_success												= 2131034566;
        public static final int suggestion_can_not_empty											= 2131034567;
        
        public static final int take_pic_or_album_title												= 2131034568;
        
        public static final int tasklist_detail_activateBtn_text									= 2131034569;
        public static final int tasklist_detail_delete_tasklist_text								= 2131034570;
        public static final int tasklist_detail_upload_tasklist_text								= 2131034571;
        public static final int tasklist_detail_share_tasklist_text									= 2131034572;
        public static final int tasklist_detail_copy_tasklist_text									= 2131034573;
        public static final int tasklist_detail_message_tip											= 2131034574;
        public static final int tasklist_execute_text												= 2131034575;
        public static final int tasklist_library_text												= 2131034576;
        public static final int tasklist_add_family_text											= 2131034577;
        public static final int tasklist_view_title												    = 2131034578;
        public static final int tasklist_task_view_title											= 2131034579;
        public static final int tasklist_development_title											= 2131034580;
        
        public static final int loginbtnname														= 2131034399;
        
        public static final int not_yet_authorized													= 2131034582;
        
        public static final int notice_msg_center													= 2131034504;
        public static final int notice_center_nav_agree												= 2131034505;
        public static final int notice_center_nav_ignore											= 2131034506;
        public static final int send_msg_tip														= 2131034507;
        
        public static final int tasklist_task_count_text											= 2131034508;
        public static final int userinfo_back_save_tip												= 2131034509;
        public static final int start_skip_cover													= 2131034510;
        
        
        public static final int mingdao                                                			= 2131034374;
        public static final int instagram                                              			= 2131034371;
        public static final int renren                                                 			= 2131034352;
        public static final int twitter                                                			= 2131034351;
        public static final int yixin                                                  			= 2131034372;

        public static final int kaixin                                                 			= 2131034353;
        public static final int linkedin                                               			= 2131034362;
        public static final int neteasemicroblog                                              	= 2131034358;
        public static final int pinterest                                              			= 2131034366;
        public static final int qq                                                     			= 2131034365;
        public static final int yixinmoments                                           			= 2131034373;
        public static final int share_to_mingdao                                       			= 2131034381;
        public static final int tumblr                                                 			= 2131034368;
        public static final int vkontakte                                              			= 2131034370;

        public static final int youdao                                                 			= 2131034360;

        public static final int sohumicroblog                                         			= 2131034356;
        public static final int sohusuishenkan                                         			= 2131034357;
        public static final int share_to_qzone                                         			= 2131034375;
        public static final int incentive_title                                        			= 2131034376;
        public static final int mingdao_share_content                                           = 2131034380;
        
        public static final int qzone                                                  = 2131034346;
        public static final int sinaweibo                                              = 2131034344;
        public static final int tencentweibo                                           = 2131034345;

        public static final int wechat                                                    = 2131034347;
        public static final int wechatmoments                                             = 2131034348;
        public static final int wechatfavorite                                            = 2131034349;
        public static final int shortmessage                                              = 2131034355;
        
        public static final int register_email_digits                                     = 2131034181;
        public static final int image_view_null_desc                                      = 2131034184;
        
        public static final int modify_pwd_dialog_title                                   = 2131034239;
        public static final int modify_pwd_dialog_confirm                                 = 2131034240;
        public static final int modify_pwd_dialog_cancel                                  = 2131034241;
        public static final int modify_pwd_dialog_old_pwd_hint                            = 2131034242;
        public static final int modify_pwd_dialog_new_pwd_hint                            = 2131034243;
        public static final int modify_pwd_dialog_new_pwd_confirm_hint                    = 2131034244;
        public static final int modify_pwd_dialog_old_pwd_input_hint                      = 2131034245;
        public static final int modify_pwd_dialog_new_pwd_input_hint                      = 2131034247;
        public static final int modify_pwd_dialog_new_pwd_invaild_hint                    = 2131034246;
        public static final int modify_pwd_dialog_update_success                          = 2131034248;
        
        public static final int my_shares_or_favourite_nav_title_my_shares                = 2131034249;
        public static final int my_shares_or_favourite_nav_title_my_favourite             = 2131034250;
        public static final int my_shares_or_favourite_text_shared_task_list              = 2131034251;
        public static final int my_shares_or_favourite_text_topic                         = 2131034252;
        public static final int my_shares_or_favourite_text_favor_count_prefix            = 2131034253;
        
        public static final int huaiyunzhong                                   			= 2131034446;
        public static final int yuerjiaoliu                                   			= 2131034413;
        public static final int qita                                   					= 2131034411;
        public static final int huodongzhuanqu                                   		= 2131034419;
        public static final int shishangshenghuo                                   		= 2131034418;
        public static final int wupingjiaoliuxinxi                                   	= 2131034415;
        public static final int jiachangliduan                                   		= 2131034416;
        public static final int jinghua                                   				= 2131034412;
        public static final int hualaoping                                   			= 2131034420;
        
        public static final int networkconnectionless                                   = 2131034421;
        
        public static final int registerSuccess                                         = 2131034422;
        public static final int registerGotoView                                        = 2131034423;
        public static final int registerImproveInfo                                     = 2131034424;
        public static final int registerSignatures                                      = 2131034425;
        public static final int register                                                = 2131034426;
        public static final int userRegisterText                                        = 2131034406;
        public static final int userfindpwd                                             = 2131034405;
        public static final int qqlogin                                             	= 2131034407;
        public static final int weibologin                                            	= 2131034408;
        public static final int mama                                             		= 2131034409;
        public static final int stringEmpty                                             = 2131034400;
        
        public static final int personwatching_text_tasklist                          	= 2131034271;
        public static final int personwatching_text_topic                             	= 2131034272;
        public static final int personwatching_comment_default                        	= 2131034273;
        public static final int personwatching_shenglue                        			= 2131034274;
        
        public static final int pull_to_refresh_pull_label                            	= 2131034275;
        public static final int pull_to_refresh_release_label                         	= 2131034276;
        public static final int pull_to_refresh_refreshing_label                      	= 2131034277;
        public static final int pull_to_refresh_footer_release_label                  	= 2131034278;
        public static final int pull_to_refresh_footer_pull_label                     	= 2131034279;
        public static final int pull_to_refresh_footer_refreshing_label               	= 2131034280;
       
        public static final int push_msg_cfg_nav_title                                	= 2131034281;
        public static final int push_msg_cfg_tasklist_reply                           	= 2131034282;
        public static final int push_msg_cfg_sharedtasklist_reply                     	= 2131034283;
        public static final int push_msg_cfg_topic_reply                              	= 2131034284;
        public static final int push_msg_cfg_comment_reply                            	= 2131034285;
        public static final int push_msg_cfg_private_msg                              	= 2131034286;
        public static final int push_msg_cfg_do_task                                  	= 2131034287;
        public static final int push_msg_cfg_activate_tasklist                        	= 2131034288;
        public static final int push_msg_cfg_unactivate_tasklist                      	= 2131034289;
        public static final int push_msg_cfg_delete_task                              	= 2131034290;
        public static final int push_msg_cfg_append_task                              	= 2131034291;
        public static final int push_msg_cfg_freeze_task                              	= 2131034292;
        public static final int push_msg_cfg_official_notice                          	= 2131034293;
        public static final int push_msg_cfg_follow_me                                	= 2131034294;
        public static final int push_msg_cfg_share_tasklist                           	= 2131034295;
        
        public static final int ranking_nav_title                                     	= 2131034296;
        public static final int ranking_user_avatar_desc                              	= 2131034297;
        public static final int ranking_value_fans_desc                               	= 2131034298;
        public static final int ranking_text_influence                                	= 2131034299;
        public static final int ranking_text_execution                                	= 2131034300;
        public static final int ranking_data_item_value_label                         	= 2131034301;
        public static final int ranking_data_item_execution_label_text_color          	= 2131034302;
        public static final int ranking_header_view_item_execution_value_text_color   	= 2131034303;
        public static final int ranking_list_view_item_execution_value_text_color     	= 2131034304;
        
        public static final int setting_text_nav_title                                	= 2131034305;
        public static final int setting_text_modify_pwd                               	= 2131034306;
        public static final int setting_text_clear_cache                              	= 2131034307;
        public static final int setting_text_image_upload_quality                     	= 2131034309;
        public static final int setting_text_image_upload_quality_high                	= 2131034310;
        public static final int setting_text_image_upload_quality_medium              	= 2131034311;
        public static final int setting_text_image_upload_quality_low                 	= 2131034312;
        public static final int setting_text_push_msg_config                          	= 2131034308;
        public static final int setting_text_bind_sns                                 	= 2131034313;
        public static final int setting_text_share_app_to_friend                      	= 2131034314;
        public static final int setting_text_suggestion                               	= 2131034315;
        public static final int setting_text_mark_grade                               	= 2131034316;
        public static final int setting_text_app_recommend                            	= 2131034317;
        public static final int setting_text_copyright                                	= 2131034318;
        public static final int setting_text_about                                    	= 2131034319;
        public static final int setting_text_quit                                    	= 2131034320;
        public static final int setting_text_clear_cache_hint                         	= 2131034321;
        public static final int setting_text_clear_cache_confirm                      	= 2131034322;
        public static final int setting_text_clear_cache_cancel                       	= 2131034323;
        public static final int setting_text_quit_had_not_login                       	= 2131034324;
        public static final int setting_text_quit_hit                       		  	= 2131034325;
        public static final int setting_text_quit_confirm                       	  	= 2131034326;
        public static final int setting_text_quit_cancel                       		  	= 2131034327;
        public static final int setting_text_input_mail                       		  	= 2131034328;
        
        public static final int weibo_oauth_regiseter                               	= 2131034335;
        public static final int website                                             	= 2131034336;
        public static final int weibo_upload_content                                	= 2131034337;
       
        public static final int sharetasklist_select                       		  		= 2131034460;

        public static final int hello_world                            	 				= 2131034458;
        public static final int search                            	 					= 2131034459;
        public static final int nvhai                            	 					= 2131034453;
        public static final int nanhai                            	 					= 2131034452;
        public static final int tianjiabaobao                            	 			= 2131034448;
        public static final int yichusheng                            	 				= 2131034447;
        public static final int suozaidi                            	 				= 2131034442;
        public static final int zhuangtai                            	 				= 2131034444;
       
        public static final int history_appraisal_text_time                            	= 2131034129;
        public static final int roleChooseTip                            	 			= 2131034441;
        public static final int userBaseInfoTipText                            	 		= 2131034427;
        public static final int userdetailInfo_personal_line_String_tip                 = 2131034435;
        public static final int userdetailInfo_baby_line_String_tip                     = 2131034436;
        public static final int userdetailInfo_baby_Add_String_tip                     	= 2131034437;
        
        public static final int thirdPartLocationSave                    	 			= 2131034433;
        public static final int thirdPartLocationCacle                    	 			= 2131034434;
        public static final int userIniteFamily_MaMa                    	 			= 2131034472;
        public static final int userInputStringTip                    	 				= 2131034473;
        public static final int nicheng                    	 			= 				2131034438;
        public static final int jinbi                    	 			= 				2131034440;
        
        public static final int jifen                    	 			= 				2131034439;
        public static final int improveRegisterUserInfo                 				= 2131034428;
        public static final int improveRegisterUserAvatar                 				= 2131034429;
        public static final int improveRegisterUserSave                 				= 2131034430;
        public static final int improveRegisterUserSingnaturetitle                 		= 2131034431;
        public static final int improveRegisterUserSingnatureSave                 		= 2131034432;
        public static final int save                 									= 2131034461;
        public static final int morenqianming                 							= 2131034462;
        
        public static final int pickPictureTitle                 						= 2131034474;
        public static final int pickPicture_Photo                 						= 2131034475;
        public static final int pickPicture_Pictures                 					= 2131034476;
        public static final int pickPicture_cancle_text                 				= 2131034477;
        public static final int pickPicture_delete_text                 				= 2131034478;
        public static final int hq_biaoqian                 							= 2131034479;
        public static final int hq_biaoqian_tip                 						= 2131034480;
        public static final int share_task_list_detail                 					= 2131034470;
        
        public static final int navigationTitle_Consultant                 				= 2131034471;
        public static final int title_activity_myfocus                 					= 2131034466;
        public static final int title_activity_creat_task_list                 			= 2131034467;
        public static final int test_num                 								= 2131034481;
        public static final int test_num1                 								= 2131034482;
        public static final int test_num2                 								= 2131034483;
         public static final int my_follow_or_fans_nav_title_follow                        = 2131034484;
         public static final int my_follow_or_fans_nav_title_fans                          = 2131034485;
         public static final int my_follow_or_fans_send_private_msg                        = 2131034487;
         public static final int my_follow_or_fans_unfollow                                = 2131034488;
         public static final int my_follow_or_fans_follow                                  = 2131034486;
         public static final int test_str                                                  = 2131034489;
         public static final int menuTextName1                                             = 2131034533;
         public static final int menuTextName2                                             = 2131034534;
         public static final int menuTextName3                                             = 2131034535;
         public static final int menuTextName4                                             = 2131034536;
         
         public static final int personwatching_nav_title                                  = 2131034463;
         public static final int title_activity_share_task_list_select                     = 2131034456;
         public static final int title_activity_check_private_msg                 	       = 2131034469;
         public static final int title_activity_tasklist_add_family_                 	   = 2131034468;
         public static final int menuperformlistname                                       = 2131034490;
         public static final int menupersonname                                            = 2131034493;
         public static final int menupertopic_text                                         = 2131034491;
         public static final int menuperbaby_text                                          = 2131034492;
         
         public static final int menumessbox                                       	   = 2131034494;
         public static final int menumywatching                                            = 2131034495;
         public static final int menucommunity                                             = 2131034497;
         public static final int menucevaluation_text                                      = 2131034498;
         public static final int menuconsultant                                            = 2131034499;
         public static final int menuEvalution                                             = 2131034500;
         public static final int train_course_intro_titile1                                = 2131034519;
         public static final int train_course_intro_titile2                                = 2131034520;
         public static final int train_course_intro_titile3                                = 2131034521;
         public static final int train_course_intro_titile4                                = 2131034522;
         public static final int train_course_intro_titile5                                = 2131034523;
         public static final int train_course_intro_titile6                                = 2131034524;
         public static final int train_course_intro_test1                                  = 2131034525;
         public static final int train_course_intro_titile7                                = 2131034526;
         public static final int train_course_intro_titile8                                = 2131034527;
         public static final int train_course_intro_titile9                                = 2131034528;
         public static final int train_course_intro_titile10                               = 2131034529;
         public static final int train_course_intro_titile11                               = 2131034530;
         public static final int train_course_intro_titile12                               = 2131034531;
         
         public static final int statistics_executed_trend_nav_title                       = 2131034383;
         public static final int statistics_main_nav_title                                 = 2131034382;
         public static final int statistics_family_boby_nav_title                          = 2131034384;
         public static final int statistics_activate_tasklist                              = 2131034385;
         public static final int statistics_num_ci                                         = 2131034386;
         public static final int statistics_num_ge                                         = 2131034387;
         public static final int statistics_total                                          = 2131034388;
         public static final int statistics_executed_task                                  = 2131034389;
         public static final int statistics_execution                                      = 2131034390;
         public static final int statistics_beat_country                                   = 2131034391;
         public static final int statistics_usernum                                        = 2131034392;
         public static final int statistics_one_activate_tasklist                          = 2131034393;
         public static final int statistics_one_task_complete                              = 2131034394;
         public static final int statistics_family_baby_months_compared                    = 2131034395;
         public static final int statistics_family_baby_months_ranking                     = 2131034396;
         public static final int statistics_family_baby_mother                             = 2131034397;
         public static final int statistics_family_baby_father                             = 2131034398;
         
         public static final int tasklist_share_title                                      = 2131034587;
         public static final int tasklist_share_essence                                    = 2131034581;
         public static final int tasklist_share_send                                       = 2131034588;
         public static final int myfamily_alertdialog_hint                                 = 2131034501;
         
         public static final int menustatistics                                            = 2131034496;
         
         public static final int view_topic_nav_title                                      = 2131034603;
         public static final int view_topic_read_count_label                               = 2131034605;
         public static final int view_topic_comment_count_label                            = 2131034604;
         public static final int view_topic_do_favor_suc_msg                               = 2131034606;
         public static final int view_topic_do_favor_fail_msg                              = 2131034607;
         public static final int view_topic_undo_favor_suc_msg                             = 2131034608;
         public static final int view_topic_undo_favor_fail_msg                            = 2131034609;
         
         public static final int user_info_text_nav_title                                  = 2131034593;
         public static final int user_info_text_integral                                  	= 2131034594;
         public static final int user_info_text_gold_coin                                  = 2131034595;
         public static final int user_info_text_my_shares                                  = 2131034596;
         public static final int user_info_text_my_favourite                               = 2131034597;
         public static final int user_info_text_my_follow                                  = 2131034598;
         public static final int user_info_text_Ta_follow                                  = 2131034599;
         public static final int user_info_text_my_fans                                    = 2131034600;
         public static final int user_info_text_my_private_msg                             = 2131034601;
         public static final int user_info_text_my_family                                  = 2131034602;
         
         public static final int topic_forums_nav_title                                    = 2131034592;
         public static final int topic_forums_pic                                          = 2131034591;
         public static final int topic_certain_forum_comment_label                         = 2131034589;
         public static final int topic_certain_forum_most_active_user_label                = 2131034590;
    }
}
