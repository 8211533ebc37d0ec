// Replaces the Bematech fiscal printer library's BemaInteger (an int out-parameter); written from the project's calls.
package bemajava;

public class BemaInteger {
	public int number;
}
