// Stand-in for AllenVersionChecker's HttpHeaders (obfuscated x0.e_2): the request headers, name -> value.
package x0;

import java.util.LinkedHashMap;

public class e_2 extends LinkedHashMap<String, String> {
}
