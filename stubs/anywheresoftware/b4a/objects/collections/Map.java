// Stand-in for the B4A runtime's Map.
package anywheresoftware.b4a.objects.collections;

public class Map extends java.util.HashMap<Object, Object> {
	public Object Get(Object key) {
		return get(key);
	}
	public Object GetDefault(Object key, Object defaultValue) {
		return getOrDefault(key, defaultValue);
	}
}
