package welrebex.linterna4samsung.com;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

// Notification builder: a Notification.Builder on its NotificationChannel.
public class nb6 {
	private NotificationChannel _channel;
	private Notification.Builder _nbuilder;
	// _importancelevel: MIN, LOW, DEFAULT or HIGH; any other text gives the default importance.
	public nb6 _initialize(BA _ba, String _channelid, String _channelname, String _importancelevel) {
		int _importance = NotificationManager.IMPORTANCE_DEFAULT;
		if (_importancelevel.equals("MIN")) _importance = NotificationManager.IMPORTANCE_MIN;
		if (_importancelevel.equals("LOW")) _importance = NotificationManager.IMPORTANCE_LOW;
		if (_importancelevel.equals("HIGH")) _importance = NotificationManager.IMPORTANCE_HIGH;
		_channel = new NotificationChannel(_channelid, _channelname, _importance);
		_nbuilder = new Notification.Builder(BA.applicationContext, _channelid);
		return this;
	}
	public nb6 _setautocancel(boolean _autocancel) {
		_nbuilder.setAutoCancel(_autocancel);
		return this;
	}
	public nb6 _setsmallicon(BitmapWrapper _icon) {
		_nbuilder.setSmallIcon(android.graphics.drawable.Icon.createWithBitmap(_icon.getObject()));
		return this;
	}
	// The drawable of that name, where the app has one; otherwise the icon stays as it is.
	public nb6 _setsmalliconname(String _name) {
		int _id = BA.applicationContext.getResources().getIdentifier(_name, "drawable", BA.applicationContext.getPackageName());
		if (_id != 0) _nbuilder.setSmallIcon(_id);
		return this;
	}
	public nb6 _setbigpicture(BitmapWrapper _preview, BitmapWrapper _picture, String _title, String _summary) {
		_nbuilder.setLargeIcon(_preview.getObject()).setStyle(new Notification.BigPictureStyle()
				.bigPicture(_picture.getObject()).setBigContentTitle(_title).setSummaryText(_summary));
		return this;
	}
	public nb6 _setcolor(int _color) {
		_nbuilder.setColor(_color);
		return this;
	}
	// Android 8 and later take sound, lights and vibration from the channel.
	public nb6 _setdefaults(boolean _sound, boolean _light, boolean _vibrate) {
		if (_sound == false) _channel.setSound(null, null);
		_channel.enableLights(_light);
		_channel.enableVibration(_vibrate);
		return this;
	}
	// The tap starts the activity that _intent names, with the tag as the extra "Notification_Tag".
	public NotificationWrapper _build(String _title, String _content, String _tag, Object _module, IntentWrapper _intent) {
		BA.applicationContext.getSystemService(NotificationManager.class).createNotificationChannel(_channel);
		android.content.Intent _in = _intent.getObject().putExtra("Notification_Tag", _tag);
		_nbuilder.setContentTitle(_title).setContentText(_content).setContentIntent(android.app.PendingIntent.getActivity(BA.applicationContext, 1, _in,
				android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE));
		return new NotificationWrapper(_nbuilder.build());
	}
}
