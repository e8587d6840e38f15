/*
 * Stand-in for the card processor that OloPayAPI talks to, a server that can't be had here: a small
 * HTTP server on loopback. It checks the card details it gets and answers a new payment method or CVV
 * update token, in the project's own JSON, or an error for what it rejects.
 */
package cardprocessor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class CardProcessorServer implements AutoCloseable {
  private static final String ENVIRONMENT = "test";

  private final HttpServer server;

  /** Port 0 takes a free port. */
  public CardProcessorServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/payment-methods", exchange -> answer(exchange, CardProcessorServer::createPaymentMethod));
    server.createContext("/cvv-tokens", exchange -> answer(exchange, CardProcessorServer::createCvvUpdateToken));
    server.start();
  }

  public String getUrl() {
    String host = server.getAddress().getAddress().getHostAddress();
    return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + server.getAddress().getPort();
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private static JSONObject createPaymentMethod(JSONObject request) throws Rejection, JSONException {
    String number = request.getString("number");
    if (!number.matches("\\d{12,19}") || !passesLuhnCheck(number)) {
      throw new Rejection("InvalidNumber", "The card number is invalid");
    }
    checkCvv(request.getString("cvv"));
    return new JSONObject()
        .put("id", "pm_" + UUID.randomUUID())
        .put("last4", number.substring(number.length() - 4))
        .put("cardType", brandOf(number))
        .put("expMonth", request.getInt("expMonth"))
        .put("expYear", request.getInt("expYear"))
        .put("postalCode", request.optString("postalCode"))
        .put("countryCode", request.getString("countryCode"))
        .put("environment", ENVIRONMENT);
  }

  private static JSONObject createCvvUpdateToken(JSONObject request) throws Rejection, JSONException {
    checkCvv(request.getString("cvv"));
    return new JSONObject().put("id", "cvv_" + UUID.randomUUID()).put("environment", ENVIRONMENT);
  }

  private static void checkCvv(String cvv) throws Rejection {
    if (!cvv.matches("\\d{3,4}")) {
      throw new Rejection("InvalidCVV", "The CVV must be 3 or 4 digits");
    }
  }

  private static boolean passesLuhnCheck(String number) {
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int digit = number.charAt(number.length() - 1 - i) - '0';
      sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
    }
    return sum % 10 == 0;
  }

  private static String brandOf(String number) {
    int prefix = Integer.parseInt(number.substring(0, 4));
    if (number.startsWith("4")) return "visa";
    if (number.startsWith("34") || number.startsWith("37")) return "amex";
    if ((prefix >= 5100 && prefix <= 5599) || (prefix >= 2221 && prefix <= 2720)) return "mastercard";
    if (number.startsWith("6011") || number.startsWith("65") || (prefix >= 6440 && prefix <= 6499)) return "discover";
    return "unknown";
  }

  private interface Action {
    JSONObject apply(JSONObject request) throws Rejection, JSONException;
  }

  private static void answer(HttpExchange exchange, Action action) throws IOException {
    int status = 200;
    JSONObject body;
    try {
      body = action.apply(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
    } catch (Rejection rejection) {
      status = 402;
      body = error(rejection.code, rejection.getMessage());
    } catch (JSONException e) {
      status = 400;
      body = error("InvalidRequest", e.getMessage());
    }
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static JSONObject error(String code, String message) {
    try {
      return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static class Rejection extends Exception {
    final String code;

    Rejection(String code, String message) {
      super(message);
      this.code = code;
    }
  }
}
