/*
 * Receives Firebase push messages in an Android service and turns each into a notification. A
 * broadcast receiver starts the service and passes the broadcast intent along as an extra. The
 * service lifecycle raises the service_create, service_start and service_destroy events through
 * the shared processBA, and _service_create subscribes to the "general" topic. Each arriving
 * message is copied into static fields, which then decide the tap intent, whether to skip the
 * notification, and the small icon. With an image URL, _jobdone shows a big-picture notification
 * once the download finishes; otherwise _showdefaultnotification shows a plain one at once, and
 * both read those same static fields.
 */
package welrebex.linterna4samsung.com;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class firebasemessaging extends  android.app.Service{
	/**
	 * Relays each broadcast to the service, nesting the original intent under
	 * "b4a_internal_intent"; a null intent starts the service with no extra.
	 */
	public static class firebasemessaging_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers reach _service through it, so
     * they rely on an instance existing when they run.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Process-wide and static, so it is built only on the first onCreate and later service
	 * instances reuse it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time setup: it invokes main.initializeProcessGlobals by reflection, and any failure
        // there is rethrown unchecked, which aborts onCreate.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "welrebex.linterna4samsung.com", "welrebex.linterna4samsung.com.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main");
	            cls.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "welrebex.linterna4samsung.com.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// service_create is raised here only when StarterHelper allows it; otherwise the deferred
		// runnable in onStartCommand raises it just before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("*** Service (firebasemessaging) Create ***");
			processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		    onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // The stray semicolon leaves the true branch empty: handing the runnable to StarterHelper
        // is all it does, and handleStart runs from that runnable.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }));
        else {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY: once killed, the system does not recreate the service unless a new
        // start intent arrives.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (firebasemessaging) Start **");
        // service_start is raised only if a handler is registered; it gets an IntentWrapper only
        // when that handler takes parameters, as _service_start does.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (firebasemessaging) Destroy **");
		// The event is raised before service and mostCurrent are cleared, so the handler can still
		// reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Rebuilt by _fm_messagearrived for every message and passed to the notification builder as the
 * tap action.
 */
public static anywheresoftware.b4a.objects.IntentWrapper _open_intent = null;
public static anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper _messagewrapper = null;
/**
 * These fields hold the latest message's data; each new message overwrites them, and _jobdone and
 * _showdefaultnotification read whatever is stored when they run.
 */
public static String _promo_titulo = "";
public static String _promo_subtitulo = "";
public static String _promo_url = "";
public static String _promo_icon = "";
public static String _notifyiconname = "";
public static String _promo_packagename = "";
public static String _checkinstalled = "";
public static String _importancelevel = "";
public static String _tag_main = "";
public static boolean _notif_sound = false;
public static boolean _notif_light = false;
public static boolean _notif_vibra = false;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _notifyicon = null;
public httputils2service _httputils2service = null;
public main _main = null;
public ledhd _ledhd = null;
/**
 * Resets all static state; _messagewrapper and _notifyicon get new wrappers that are not yet
 * initialized, so _messagewrapper needs Initialize before any other call.
 */
public static String  _process_globals() throws Exception{
_open_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_messagewrapper = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
_promo_titulo = "";
_promo_subtitulo = "";
_promo_url = "";
_promo_icon = "";
_notifyiconname = "";
_promo_packagename = "";
_checkinstalled = "";
_importancelevel = "";
_tag_main = "";
_notif_sound = false;
_notif_light = false;
_notif_vibra = false;
_notifyicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}
public static String  _service_create() throws Exception{
 // enable receiving notifications; "fm" is the event prefix
try { 
// Any failure here is logged and swallowed, so the service still starts; _service_start retries
// Initialize when the wrapper is not initialized.
_messagewrapper.Initialize(processBA,"fm");
if (_messagewrapper.IsInitialized()) { 
_messagewrapper.SubscribeToTopic("general");
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString("Firebase > SubscribeToTopic"));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
try { 
if (anywheresoftware.b4a.keywords.Common.Not(_messagewrapper.IsInitialized())) { 
_messagewrapper.Initialize(processBA,"fm");
 };
// The && means HandleIntent runs only for an initialized intent. When it takes a Firebase message,
// the method returns early and skips StopAutomaticForeground at the end; a failure also returns
// early.
if (_startingintent.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && _messagewrapper.HandleIntent((android.content.Intent)(_startingintent.getObject()))) { 
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString("FireBaseMessaging comprueba recepcion <<<"));
return "";
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
return "";
 };
mostCurrent._service.StopAutomaticForeground();
return "";
}
// returns value2 when value1 is null, "null", "" or False
public static Object  _firstnonempty(Object _value1,Object _value2) throws Exception{
// equals matches only exact values: (Boolean false, "x") returns "x", but ("false", "x") and (" ",
// "x") return the first value unchanged.
if (_value1== null || (_value1).equals((Object)("null")) || (_value1).equals((Object)("")) || (_value1).equals((Object)(false))) { 
return _value2;
 };
return _value1;
}
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString("Message arrived"));
mostCurrent._service.StopAutomaticForeground();
_promo_url = BA.ObjectToString(_message.GetData().Get((Object)("urlpromo")));
_tag_main = BA.ObjectToString(_message.GetData().Get((Object)("tag_main")));
_promo_titulo = BA.ObjectToString(_message.GetData().Get((Object)("promo_titulo")));
_promo_subtitulo = BA.ObjectToString(_message.GetData().Get((Object)("promo_subtitulo")));
_promo_packagename = BA.ObjectToString(_message.GetData().Get((Object)("promo_packagename")));
// Only the image URL uses GetDefault with "", so a message without "urlimage" leaves _promo_icon
// empty and later takes the plain-notification path.
_promo_icon = BA.ObjectToString(_message.GetData().GetDefault((Object)("urlimage"),(Object)("")));
// The notifyicon name picks the small icon here and later feeds setsmalliconname.
_notifyiconname = BA.ObjectToString(_message.GetData().Get((Object)("notifyicon")));
_checkinstalled = BA.ObjectToString(_message.GetData().Get((Object)("checkifappinstalled")));
_importancelevel = BA.ObjectToString(_message.GetData().Get((Object)("importancelevel")));
// Only an exactly empty string becomes "DEFAULT"; any other text passes to the notification
// builder as sent.
if ((_importancelevel).equals("")) { 
_importancelevel = "DEFAULT";};
// Only the exact text "1" turns a flag on. Any other value, or none, turns it off.
if ((_message.GetData().GetDefault((Object)("notif_sound"),(Object)(""))).equals((Object)("1"))) { 
_notif_sound = anywheresoftware.b4a.keywords.Common.True;}
else {
_notif_sound = anywheresoftware.b4a.keywords.Common.False;};
if ((_message.GetData().GetDefault((Object)("notif_light"),(Object)(""))).equals((Object)("1"))) { 
_notif_light = anywheresoftware.b4a.keywords.Common.True;}
else {
_notif_light = anywheresoftware.b4a.keywords.Common.False;};
if ((_message.GetData().GetDefault((Object)("notif_vibra"),(Object)(""))).equals((Object)("1"))) { 
_notif_vibra = anywheresoftware.b4a.keywords.Common.True;}
else {
_notif_vibra = anywheresoftware.b4a.keywords.Common.False;};
 // the tap opens the main activity, the promo URL or the store page
try { 
if (_firstnonempty((Object)(_tag_main),(Object)("")).equals((Object)(""))==false) { 
_open_intent.Initialize("android.intent.action.MAIN","");
_open_intent.SetComponent(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"/.main");
 }else 
{ 
if (_firstnonempty((Object)(_promo_url),(Object)("")).equals((Object)(""))==false) { 
_open_intent.Initialize(_open_intent.ACTION_VIEW,_promo_url);
 }else {
_open_intent.Initialize(_open_intent.ACTION_VIEW,"market://details?id="+_promo_packagename);
 }}
;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
// Thanks to &&, the install lookup happens only when checkifappinstalled is exactly "1"; if that
// package is present, no notification is shown at all.
if ((_checkinstalled).equals("1") && _isappinstalled(_promo_packagename)) { 
mostCurrent._service.StopAutomaticForeground();
 }else {
// "playstore" and "descarga" choose matching asset files, and any other name, including empty,
// falls back to icon.png; each bitmap is loaded at 24×24 dip.
if ((_notifyiconname).equals("playstore")) { 
_notifyicon = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"playstore.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.False);
 }else 
{ 
if ((_notifyiconname).equals("descarga")) { 
_notifyicon = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"descarga.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.False);
 }else {
_notifyicon = anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.False);
 }}
;
 // with an image URL the notification is shown from JobDone
if ((_promo_icon).equals("") == false) { 
// The job is named by the URL and targets this class, so the result arrives in _jobdone, which
// then shows the notification.
httpjob _j = new httpjob();
_j._initialize(processBA,_promo_icon,firebasemessaging.getObject());
_j._download(_promo_icon);
 }else {
_showdefaultnotification();
 };
 };
return "";
}
public static boolean  _isappinstalled(String _appname) throws Exception{
boolean _installed = false;
_installed = anywheresoftware.b4a.keywords.Common.False;
// An empty name returns false without a lookup; getPackageInfo throws when the package is absent,
// and the catch logs it and keeps false.
if ((_appname).equals("") == false) { 
try { 
anywheresoftware.b4a.keywords.Common.Log("Installed: "+BA.applicationContext.getPackageManager().getPackageInfo(_appname,0).packageName);
_installed = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("Not Installed: "+_appname);
 };
 };
return _installed;
}
public static String  _jobdone(httpjob _j) throws Exception{
// A failed download falls back to the plain notification, so a message with an unreachable image
// still produces one.
if (_j._success==anywheresoftware.b4a.keywords.Common.True && (_promo_icon).equals("") == false) { 
nb6 _pn = new nb6();
_pn._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),_importancelevel)
        ._setautocancel(anywheresoftware.b4a.keywords.Common.True)._setsmallicon(_notifyicon);
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = _j._getbitmap();
// The large image is the download scaled to 256×256 dip; the full bitmap is passed as well, with
// the promo title and subtitle.
_pn._setbigpicture(_bmp.Resize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (256)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (256)),anywheresoftware.b4a.keywords.Common.True),_bmp,_promo_titulo,_promo_subtitulo);
// Opaque ARGB colour; only the big-picture path sets it.
_pn._setcolor(((int)0xff00aeff));
if ((_notifyiconname).equals("") == false) { 
_pn._setsmalliconname(_notifyiconname);};
_pn._setdefaults(_notif_sound,_notif_light,_notif_vibra);
// Posts with id 1, the same id _showdefaultnotification uses.
_pn._build(_promo_titulo,_promo_subtitulo,_tag_main,firebasemessaging.getObject(),_open_intent).Notify((int) (1));
 }else {
_showdefaultnotification();
 };
// Releases the job on both branches, after the bitmap has been read.
_j._release();
return "";
}
/**
 * Same builder settings as the big-picture path, but with no large image and no colour; it is used
 * when there is no image URL or the download failed.
 */
public static String  _showdefaultnotification() throws Exception{
nb6 _pn = new nb6();
_pn._initialize(processBA,"default",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),_importancelevel)
        ._setautocancel(anywheresoftware.b4a.keywords.Common.True)._setsmallicon(_notifyicon);
if ((_notifyiconname).equals("") == false) { 
_pn._setsmalliconname(_notifyiconname);};
_pn._setdefaults(_notif_sound,_notif_light,_notif_vibra);
_pn._build(_promo_titulo,_promo_subtitulo,_tag_main,firebasemessaging.getObject(),_open_intent).Notify((int) (1));
return "";
}
}
