/*
 * Turns an oq0 response into a JSON object with "response", "headers", "body" and "latency" keys.
 * It then hands its UTF-8 bytes to ai1.o as a ByteArrayInputStream.
 */
package app.crypto.keys;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseConverter implements qh1 {
  public static final JsonResponseConverter INSTANCE = new JsonResponseConverter();

  @Override
  public final fi1 apply(Object obj) throws JSONException {
    oq0 response = (oq0) obj;
    JSONObject jSONObject = new JSONObject();
    try {
      jSONObject.put("response", response.a);
      JSONObject jSONObject2 = new JSONObject();
      // Null header names are skipped, and null values inside a list are dropped. For example, a
      // header whose list holds only nulls becomes an empty array.
      for (String str : (Set<String>) response.b.keySet()) {
        if (str != null) {
          List list = (List) response.b.get(str);
          JSONArray jSONArray = new JSONArray();
          Iterator it = list.iterator();
          while (it.hasNext()) {
            String str2 = (String) it.next();
            if (str2 != null) {
              jSONArray.put(str2);
            }
          }
          jSONObject2.put(str, jSONArray);
        }
      }
      jSONObject.put("headers", jSONObject2);
      // The "body" key is left out entirely when c is null, rather than written as null.
      String str3 = response.c;
      if (str3 != null) {
        jSONObject.put("body", str3);
      }
      jSONObject.put("latency", response.d);
      return ai1.o(new ByteArrayInputStream(jSONObject.toString().getBytes(StandardCharsets.UTF_8)));
    } catch (JSONException e) {
      ay.g("Error converting response to JSONObject: ".concat(String.valueOf(e.getMessage())));
      String str4 = "Parsing HTTP Response: ";
      String valueOf = String.valueOf(e.getCause());
      throw new JSONException(str4.concat(valueOf));
    }
  }
}
