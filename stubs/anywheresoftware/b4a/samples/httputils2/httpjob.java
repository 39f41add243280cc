// Stand-in for httputils2's HttpJob class: downloads a URL through httputils2service and comes
// back on the main thread as JobDone of the target module.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class httpjob {
	public boolean _success = false;
	public Object _target = null;
	byte[] _data = null;
	public String _initialize(BA _ba, String _name, Object _target) {
		this._target = _target;
		return "";
	}
	public String _download(String _link) {
		httputils2service._submitjob(this, _link);
		return "";
	}
	void _complete() {
		try {
			BA targetBA = (BA) ((Class<?>) _target).getField("processBA").get(null);
			targetBA.raiseEvent(null, "jobdone", this);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
	public BitmapWrapper _getbitmap() {
		return new BitmapWrapper(android.graphics.BitmapFactory.decodeByteArray(_data, 0, _data.length));
	}
	public String _release() {
		_data = null;
		return "";
	}
}
