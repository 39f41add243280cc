package welrebex.linterna4samsung.com;

// Another module of the app; firebasemessaging only names its type.
public class ledhd {
}
