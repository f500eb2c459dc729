package com.lorsatix.chatandtranslate;

public final class R {
    private R() {
    }
    public static final class anim{
        private anim() {
        }

        public static final int bottom_up = 2130771980;
        public static final int top_down = 2130772001;
    }
    public static final class color{
        private color() {
        }

        public static final int black = 2131034145;
        public static final int colorAccent = 2131034163;
        public static final int colorPrimary = 2131034164;
        public static final int colorPrimaryDark = 2131034165;
        public static final int lightblack = 2131034225;
        public static final int purple_200 = 2131034702;
        public static final int purple_500 = 2131034703;
        public static final int purple_700 = 2131034704;
        public static final int teal_200 = 2131034718;
        public static final int teal_700 = 2131034719;
        public static final int white = 2131034725;
    }
    public static final class drawable{
        private drawable() {
        }

        public static final int a5 = 2131165191;
        public static final int aa1 = 2131165192;
        public static final int aaa3 = 2131165193;
        public static final int adbloack = 2131165273;
        public static final int background = 2131165278;
        public static final int background_starting = 2131165279;
        public static final int background_starting_bottom = 2131165280;
        public static final int bottondesign_chat = 2131165281;
        public static final int button_background = 2131165290;
        public static final int chatshapesource = 2131165291;
        public static final int chatshapetarget = 2131165292;
        public static final int closeee = 2131165293;
        public static final int cornered = 2131165313;
        public static final int favvvv = 2131165319;
        public static final int flag_albania = 2131165320;
        public static final int flag_amharic = 2131165321;
        public static final int flag_armenia = 2131165322;
        public static final int flag_auto = 2131165323;
        public static final int flag_azerbaijan = 2131165324;
        public static final int flag_bangladesh = 2131165325;
        public static final int flag_basque = 2131165326;
        public static final int flag_belarus = 2131165327;
        public static final int flag_bosnia_herzegovina = 2131165328;
        public static final int flag_bulgarian = 2131165329;
        public static final int flag_burmese = 2131165330;
        public static final int flag_cambodia = 2131165331;
        public static final int flag_catalan = 2131165332;
        public static final int flag_china = 2131165333;
        public static final int flag_corsican = 2131165334;
        public static final int flag_croatia = 2131165335;
        public static final int flag_czech = 2131165336;
        public static final int flag_dania = 2131165337;
        public static final int flag_empty = 2131165338;
        public static final int flag_english = 2131165339;
        public static final int flag_esperanto = 2131165340;
        public static final int flag_estonia = 2131165341;
        public static final int flag_finland = 2131165342;
        public static final int flag_france = 2131165343;
        public static final int flag_galician = 2131165344;
        public static final int flag_georgia = 2131165345;
        public static final int flag_germany = 2131165346;
        public static final int flag_greek = 2131165347;
        public static final int flag_haiti = 2131165348;
        public static final int flag_hawaiian = 2131165349;
        public static final int flag_hungary = 2131165350;
        public static final int flag_iceland = 2131165351;
        public static final int flag_india = 2131165352;
        public static final int flag_indonesia = 2131165353;
        public static final int flag_iran = 2131165354;
        public static final int flag_ireland = 2131165355;
        public static final int flag_israel = 2131165356;
        public static final int flag_italy = 2131165357;
        public static final int flag_japan = 2131165358;
        public static final int flag_kazakh = 2131165359;
        public static final int flag_kenya = 2131165360;
        public static final int flag_korea = 2131165361;
        public static final int flag_kurdish = 2131165362;
        public static final int flag_kyrgyz = 2131165363;
        public static final int flag_laos = 2131165364;
        public static final int flag_latin = 2131165365;
        public static final int flag_latvia = 2131165366;
        public static final int flag_lithuania = 2131165367;
        public static final int flag_luxembourgish = 2131165368;
        public static final int flag_macedonia = 2131165369;
        public static final int flag_malagasy = 2131165370;
        public static final int flag_malayalam = 2131165371;
        public static final int flag_malaysia = 2131165372;
        public static final int flag_maltese = 2131165373;
        public static final int flag_maori = 2131165374;
        public static final int flag_mongolia = 2131165375;
        public static final int flag_nepali = 2131165376;
        public static final int flag_netherlands = 2131165377;
        public static final int flag_nigeria = 2131165378;
        public static final int flag_norway = 2131165379;
        public static final int flag_nyanja = 2131165380;
        public static final int flag_pakistan = 2131165381;
        public static final int flag_pashto = 2131165382;
        public static final int flag_philippines = 2131165383;
        public static final int flag_polish = 2131165384;
        public static final int flag_portugal = 2131165385;
        public static final int flag_romania = 2131165386;
        public static final int flag_russia = 2131165387;
        public static final int flag_samoan = 2131165388;
        public static final int flag_saudi_arabia = 2131165389;
        public static final int flag_scottish_gaelic = 2131165390;
        public static final int flag_serbia = 2131165391;
        public static final int flag_shona = 2131165392;
        public static final int flag_sindhi = 2131165393;
        public static final int flag_slovakia = 2131165394;
        public static final int flag_slovenia = 2131165395;
        public static final int flag_somali = 2131165396;
        public static final int flag_south_africa = 2131165397;
        public static final int flag_southern_sotho = 2131165398;
        public static final int flag_spain = 2131165399;
        public static final int flag_sri_lanka = 2131165400;
        public static final int flag_sundanese = 2131165401;
        public static final int flag_sweden = 2131165402;
        public static final int flag_tajik = 2131165403;
        public static final int flag_thailand = 2131165404;
        public static final int flag_turkey = 2131165405;
        public static final int flag_uk = 2131165406;
        public static final int flag_ukraine = 2131165407;
        public static final int flag_uzbek = 2131165408;
        public static final int flag_vietnam = 2131165409;
        public static final int flag_welsh = 2131165410;
        public static final int flag_west_africa = 2131165411;
        public static final int flag_xhosa = 2131165412;
        public static final int flag_yiddish = 2131165413;
        public static final int floaticon = 2131165414;
        public static final int floating_design_background = 2131165415;
        public static final int floatiocn = 2131165416;
        public static final int ic_baseline_arrow_back_ios_24 = 2131165419;
        public static final int ic_baseline_backup_24 = 2131165420;
        public static final int ic_baseline_close_24 = 2131165421;
        public static final int ic_baseline_g_translate_24 = 2131165422;
        public static final int ic_baseline_keyboard_24 = 2131165423;
        public static final int ic_baseline_keyboard_backspace_24 = 2131165424;
        public static final int ic_baseline_mic_none_24 = 2131165425;
        public static final int ic_baseline_more_vert_24 = 2131165426;
        public static final int ic_baseline_settings_voice_24 = 2131165427;
        public static final int ic_baseline_swap_horizontal_circle_24 = 2131165428;
        public static final int ic_baseline_translate_24 = 2131165429;
        public static final int ic_baseline_translate_242 = 2131165430;
        public static final int ic_cancel_float = 2131165431;
        public static final int ic_cancel_float_real = 2131165432;
        public static final int ic_cancel_floating = 2131165433;
        public static final int ic_chat = 2131165434;
        public static final int ic_checked_bookmark = 2131165435;
        public static final int ic_close = 2131165437;
        public static final int ic_close2 = 2131165438;
        public static final int ic_convert = 2131165439;
        public static final int ic_copy = 2131165440;
        public static final int ic_cross_float = 2131165441;
        public static final int ic_cross_floating = 2131165442;
        public static final int ic_dropdown = 2131165443;
        public static final int ic_dropdownblack = 2131165444;
        public static final int ic_flaoting_white = 2131165445;
        public static final int ic_heart_checked = 2131165446;
        public static final int ic_heart_unchecked = 2131165447;
        public static final int ic_icon_main = 2131165448;
        public static final int ic_keyboard = 2131165449;
        public static final int ic_launcher_background = 2131165451;
        public static final int ic_launcher_foreground = 2131165452;
        public static final int ic_left_arrow = 2131165453;
        public static final int ic_logotrans = 2131165454;
        public static final int ic_main_capture = 2131165458;
        public static final int ic_main_circle = 2131165459;
        public static final int ic_main_close = 2131165460;
        public static final int ic_main_open = 2131165461;
        public static final int ic_main_record = 2131165462;
        public static final int ic_main_review = 2131165463;
        public static final int ic_main_webcam = 2131165464;
        public static final int ic_menu_edit = 2131165465;
        public static final int ic_mic = 2131165466;
        public static final int ic_mic_floating = 2131165467;
        public static final int ic_mic_white = 2131165468;
        public static final int ic_mic_white_float = 2131165469;
        public static final int ic_off = 2131165474;
        public static final int ic_send = 2131165475;
        public static final int ic_speaker = 2131165476;
        public static final int ic_speaking = 2131165477;
        public static final int ic_swap = 2131165478;
        public static final int ic_text = 2131165479;
        public static final int ic_unchecked_bookmark = 2131165480;
        public static final int icon = 2131165481;
        public static final int icon1 = 2131165482;
        public static final int icon2 = 2131165483;
        public static final int icon3 = 2131165484;
        public static final int icon4 = 2131165485;
        public static final int icon5 = 2131165486;
        public static final int icon6 = 2131165487;
        public static final int icon8 = 2131165488;
        public static final int ii = 2131165489;
        public static final int imagebuttonflaoting = 2131165490;
        public static final int mic_design_floating = 2131165509;
        public static final int ovalshape = 2131165533;
        public static final int pdfto = 2131165534;
        public static final int round = 2131165535;
        public static final int round2 = 2131165536;
        public static final int round_button = 2131165537;
        public static final int roundchat = 2131165538;
        public static final int roundred = 2131165539;
        public static final int roundredchat = 2131165540;
        public static final int rrr = 2131165541;
        public static final int sp1 = 2131165542;
        public static final int sp2 = 2131165543;
        public static final int sp3 = 2131165544;
        public static final int switchbackground = 2131165545;
        public static final int widgetlayoutbackground = 2131165550;
    }
    public static final class id{
        private id() {
        }

        public static final int ActualtextT = 2131230721;
        public static final int Actualtextr = 2131230722;
        public static final int Bookmark = 2131230725;
        public static final int BottomDesign = 2131230726;
        public static final int ChatLayout = 2131230728;
        public static final int ExportRecycler = 2131230729;
        public static final int FavLayout = 2131230731;
        public static final int Filename = 2131230732;
        public static final int ImageView = 2131230733;
        public static final int ImageViewt = 2131230734;
        public static final int LanRecycleview = 2131230735;
        public static final int LayoutDesign = 2131230736;
        public static final int Search_Langugage = 2131230744;
        public static final int SourceLang = 2131230745;
        public static final int SpeakSourceLanguage = 2131230746;
        public static final int SpeakTargetLanguage = 2131230747;
        public static final int TextCovertImg = 2131230750;
        public static final int TexttoSpeech = 2131230751;
        public static final int Toplayout = 2131230752;
        public static final int TrasnlatedtextT = 2131230753;
        public static final int Trasnlatedtextr = 2131230754;
        public static final int VoiceChat = 2131230755;
        public static final int ad_view_container = 2131230812;
        public static final int addblock = 2131230814;
        public static final int adslayout = 2131230817;
        public static final int adstxt = 2131230818;
        public static final int adstxt2 = 2131230819;
        public static final int adstxt3 = 2131230820;
        public static final int adstxt4 = 2131230821;
        public static final int adstxt5 = 2131230822;
        public static final int adstxt6 = 2131230823;
        public static final int adstxt7 = 2131230824;
        public static final int back = 2131230842;
        public static final int backup = 2131230843;
        public static final int bookmark = 2131230850;
        public static final int button = 2131230861;
        public static final int card1 = 2131230866;
        public static final int chat_T = 2131230874;
        public static final int chatrecycler = 2131230875;
        public static final int checkAndUncheck = 2131230876;
        public static final int clear = 2131230886;
        public static final int clearAll = 2131230887;
        public static final int clear_Recent = 2131230888;
        public static final int close = 2131230893;
        public static final int closeBox = 2131230894;
        public static final int closeBox_R = 2131230895;
        public static final int close_T = 2131230896;
        public static final int close_speak = 2131230897;
        public static final int closeb = 2131230898;
        public static final int closedialog = 2131230899;
        public static final int collapse_view = 2131230902;
        public static final int collapsed_iv = 2131230903;
        public static final int conversation = 2131230912;
        public static final int conversation_R = 2131230913;
        public static final int copy_text = 2131230915;
        public static final int copyedittranslatetext = 2131230916;
        public static final int cross = 2131230919;
        public static final int decorView = 2131230928;
        public static final int designlayout = 2131230938;
        public static final int detail1 = 2131230939;
        public static final int detail2 = 2131230940;
        public static final int detail3 = 2131230941;
        public static final int editText = 2131230963;
        public static final int edittranslatebutton = 2131230965;
        public static final int empty = 2131230967;
        public static final int expanded_container = 2131230974;
        public static final int favrecycler = 2131230977;
        public static final int feedback = 2131230978;
        public static final int first = 2131230983;
        public static final int floating_switch = 2131230988;
        public static final int hide_expand = 2131231003;
        public static final int hidinglayout = 2131231005;
        public static final int icon = 2131231010;
        public static final int icon1 = 2131231011;
        public static final int icon2 = 2131231012;
        public static final int icon3 = 2131231013;
        public static final int icon4 = 2131231014;
        public static final int icon5 = 2131231015;
        public static final int icon6 = 2131231016;
        public static final int icon7 = 2131231017;
        public static final int imageLanRow = 2131231024;
        public static final int key = 2131231038;
        public static final int keyandMic = 2131231039;
        public static final int kkk = 2131231040;
        public static final int layout = 2131231042;
        public static final int layout1 = 2131231043;
        public static final int layout2 = 2131231044;
        public static final int layout3 = 2131231045;
        public static final int layout4 = 2131231046;
        public static final int layout5 = 2131231047;
        public static final int layout6 = 2131231048;
        public static final int layout7 = 2131231049;
        public static final int layoutedittext = 2131231050;
        public static final int linear_no_click = 2131231058;
        public static final int liner = 2131231059;
        public static final int micSource = 2131231086;
        public static final int micTarget = 2131231087;
        public static final int mic_speak = 2131231088;
        public static final int miclayout = 2131231089;
        public static final int more = 2131231098;
        public static final int moreapps = 2131231099;
        public static final int msg = 2131231101;
        public static final int msg2 = 2131231102;
        public static final int msg3 = 2131231103;
        public static final int msg4 = 2131231104;
        public static final int msg5 = 2131231105;
        public static final int msg6 = 2131231106;
        public static final int msg7 = 2131231107;
        public static final int nameLanRow = 2131231132;
        public static final int price1 = 2131231171;
        public static final int price2 = 2131231172;
        public static final int price3 = 2131231173;
        public static final int rate = 2131231177;
        public static final int rateus = 2131231178;
        public static final int recyclerdata = 2131231181;
        public static final int restore = 2131231183;
        public static final int root_container = 2131231190;
        public static final int savedatatoexternal = 2131231195;
        public static final int savedatatoexternalname = 2131231196;
        public static final int second = 2131231215;
        public static final int sourceAndtargetTexts = 2131231234;
        public static final int sourceImg = 2131231235;
        public static final int sourceLanguage = 2131231236;
        public static final int sourceText = 2131231237;
        public static final int sourceTextFav = 2131231238;
        public static final int source_Floating = 2131231239;
        public static final int source_language = 2131231240;
        public static final int source_target_layout = 2131231241;
        public static final int sourcelang = 2131231242;
        public static final int sourcetext = 2131231243;
        public static final int sp = 2131231245;
        public static final int speak = 2131231247;
        public static final int speakLounder = 2131231248;
        public static final int speakSourceText = 2131231249;
        public static final int speak_T = 2131231250;
        public static final int speak_layout = 2131231251;
        public static final int speak_text = 2131231252;
        public static final int speakedittranslatetext = 2131231253;
        public static final int speaker2 = 2131231254;
        public static final int splashlayout = 2131231256;
        public static final int subcribe = 2131231275;
        public static final int swapimage = 2131231279;
        public static final int switchtext = 2131231280;
        public static final int targetImg = 2131231295;
        public static final int targetText = 2131231296;
        public static final int targetTextFav = 2131231297;
        public static final int target_Floating = 2131231298;
        public static final int target_language = 2131231299;
        public static final int targetlang = 2131231300;
        public static final int targetlangtext = 2131231301;
        public static final int targetlanguage = 2131231302;
        public static final int textShower = 2131231310;
        public static final int textview = 2131231324;
        public static final int third = 2131231325;
        public static final int title = 2131231327;
        public static final int title1 = 2131231328;
        public static final int title2 = 2131231329;
        public static final int title3 = 2131231330;
        public static final int title4 = 2131231331;
        public static final int title5 = 2131231332;
        public static final int title6 = 2131231333;
        public static final int title7 = 2131231334;
        public static final int toolBar = 2131231338;
        public static final int toolbar = 2131231339;
        public static final int translate_T = 2131231350;
        public static final int translate_text = 2131231351;
        public static final int translate_text_R = 2131231352;
        public static final int translation = 2131231353;
        public static final int txt = 2131231355;
        public static final int txt1 = 2131231356;
        public static final int txt2 = 2131231357;
        public static final int txt3 = 2131231358;
        public static final int use = 2131231363;
        public static final int view = 2131231366;
        public static final int voice_float = 2131231374;
        public static final int voice_float_R = 2131231375;
    }
    public static final class layout{
        private layout() {
        }

        public static final int adpaterexport = 2131427357;
        public static final int closedialog = 2131427360;
        public static final int dialogexport = 2131427377;
        public static final int dialogsavefile = 2131427378;
        public static final int favadpater = 2131427379;
        public static final int floatingwidgetservices = 2131427380;
        public static final int language = 2131427381;
        public static final int payment = 2131427434;
        public static final int screenchat = 2131427435;
        public static final int screenfav = 2131427436;
        public static final int screenfloatingspeak = 2131427437;
        public static final int screenhowtouse = 2131427438;
        public static final int screenmain = 2131427439;
        public static final int screensplash = 2131427440;
        public static final int screentext = 2131427441;
        public static final int screenuse = 2131427442;
        public static final int showlanguagebottom = 2131427446;
        public static final int source_target_layout = 2131427447;
        public static final int sourcechat = 2131427448;
        public static final int subscribedialog = 2131427449;
        public static final int targetchat = 2131427451;
        public static final int updatedialog = 2131427467;
    }
    public static final class menu{
        private menu() {
        }

        public static final int chatmenu = 2131492864;
        public static final int menu3 = 2131492867;
        public static final int menu4 = 2131492868;
        public static final int menutop = 2131492869;
    }
    public static final class mipmap{
        private mipmap() {
        }

        public static final int ic_launcher = 2131558400;
    }
    public static final class string{
        private string() {
        }

        public static final int adsopen = 2131689499;
        public static final int app_name = 2131689501;
        public static final int banner_admob = 2131689503;
        public static final int hello_blank_fragment = 2131689537;
        public static final int initiliaze_admob = 2131689540;
        public static final int intrestial_admob = 2131689541;
    }
    public static final class style{
        private style() {
        }

        public static final int PopupTheme = 2131755318;
        public static final int Theme_ChatTranslation = 2131755503;
    }
    public static final class xml{
        private xml() {
        }

        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;
        public static final int network_security_config = 2131886083;
    }
}
