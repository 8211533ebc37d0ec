// Replaces the Bematech fiscal printer library's BemaString (a text out-parameter); written from the project's calls.
package bemajava;

public class BemaString {
	public String buffer = "";

	@Override
	public String toString() {
		return buffer;
	}
}
