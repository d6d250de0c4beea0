package html;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.jsoup.Connection;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

import org.jsoup.helper.DataUtil;
import org.jsoup.helper.HttpConnection;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Safelist;

/**
 * Static entry points for parsing, fetching and cleaning HTML.
 */
public class HtmlUtils {
    /**
     * Returns whether the body HTML passes the given safelist.
     * @param bodyHtml  input untrusted HTML (body fragment)
     * @param safelist  allowed elements and attributes
     */
    public static boolean isValid(String bodyHtml, Safelist safelist) {
        // A new Cleaner is built per call, so no cleaner state carries over between checks.
        return new Cleaner(safelist).isValidBodyHtml(bodyHtml);
    }

    /**
     * Creates a connection to the given URL.
     * @param url URL to connect to
     */
    public static org.jsoup.Connection connect(String url) {
        return HttpConnection.connect(url);
    }

    /**
     * Creates a new, unconfigured connection.
     */
    public static org.jsoup.Connection newSession() {
        // No URL is set here, unlike connect; one must be supplied before a request is run.
        return new HttpConnection();
    }

    /**
     * Fetches a URL with a GET request and parses the response into a document.
     * @param url URL to fetch
     * @param timeoutMillis connection and read timeout
     */
    public static Document fetch(URL url, int timeoutMillis) throws IOException {
        Document document;
        Connection con = HttpConnection.connect(url);
        // Must be set before get(), because get() runs the request at once.
        con.timeout(timeoutMillis);
        // Sends the GET and parses the response; timeouts and HTTP failures reach the caller as
        // IOException.
        document = con.get();
        return document;
    }

    /**
     * Parses the HTML string into a document.
     * @param html     input HTML
     * @param baseUri  base URI for resolving relative links
     */
    public static Document parseHtml(String html, String baseUri) {
    	return Parser.parse(html, baseUri);
    }

    /**
     * Parses the HTML string into a document with an empty base URI.
     * @param html     input HTML
     */
    public static Document parseHtml(String html) {
    	// No base URI is given, so relative links in the document cannot be made absolute.
    	return Parser.parse(html, "");
    }

    /**
     * Parses the HTML string into a document using the given parser.
     * @param html     input HTML
     * @param baseUri  base URI for resolving relative links
     * @param parser   parser to use
     */
    public static Document parseWith(String html, String baseUri, Parser parser) {
        // The passed parser's settings apply, including whether input is read as HTML or XML.
        return parser.parseInput(html, baseUri);
    }

    /**
     * Parses the HTML string into a document using the given parser and an empty base URI.
     * @param html   input HTML
     * @param parser parser to use
     */
    public static Document parseWith(String html, Parser parser) {
        return parser.parseInput(html, "");
    }

    /**
     * Reads the input stream and parses it into a document.
     * @param in           input stream
     * @param charsetName  charset of the input, may be null
     * @param baseUri      base URI for resolving relative links
     */
    public static Document parseInputStream(InputStream in, String charsetName, String baseUri) throws IOException {
        return DataUtil.load(in, charsetName, baseUri);
    }

    /**
     * Reads the input stream and parses it into a document using the given parser.
     * @param in           input stream
     * @param charsetName  charset of the input, may be null
     * @param baseUri      base URI for resolving relative links
     * @param parser       parser to use
     */
    public static Document parseInputStreamWith(InputStream in, String charsetName, String baseUri, Parser parser) throws IOException {
        return DataUtil.load(in, charsetName, baseUri, parser);
    }

    /**
     * Reads the file and parses it into a document using the given parser.
     * @param file         input file
     * @param charsetName  charset of the input, may be null
     * @param baseUri      base URI for resolving relative links
     * @param parser       parser to use
     * @throws IOException error reading input
     */
    public static Document parseFileWith(File file, String charsetName, String baseUri, Parser parser) throws IOException {
    	return DataUtil.load(file, charsetName, baseUri, parser);
    }

    /**
     * Parses an HTML body fragment into a document.
     * @param html     input HTML fragment
     * @param baseUri  base URI for resolving relative links
     */
    public static Document parseHtml2(String html, String baseUri) {
    	// Fragment parsing places the input inside a generated html and body shell, so read
    	// results through body().
    	return Parser.parseBodyFragment(html, baseUri);
    }

    /**
     * Parses an HTML body fragment into a document with an empty base URI.
     * @param html     input HTML fragment
     */
    public static Document parseHtml2(String html) {
    	return Parser.parseBodyFragment(html, "");
    }

    /**
     * Parses the file into a document, using its absolute path as base URI.
     * @throws IOException error reading input
     */
    public static Document parseFile(File file) throws IOException {
        // The file's absolute path serves as base URI, so relative links resolve against the
        // file's location.
        return DataUtil.load(file, null, file.getAbsolutePath());
    }

    /**
     * Parses the file with the given charset, using its absolute path as base URI.
     */
    public static Document parseFile(File file, String charsetName) throws IOException {
        return DataUtil.load(file, charsetName, file.getAbsolutePath());
    }

    /**
     * Parses the file into a document.
     * @param file         input file
     * @param charsetName  charset of the input, may be null
     * @param baseUri      base URI for resolving relative links
     * @throws IOException error reading file
     */
    public static Document parseFile(File file, String charsetName, String baseUri) throws IOException {
        return DataUtil.load(file, charsetName, baseUri);
    }

    /**
     * Cleans the body HTML against the safelist and returns the cleaned body HTML.
     * @param bodyHtml untrusted HTML body fragment
     * @param safelist allowed elements and attributes
     */
    public static String cleanHtml(String bodyHtml, Safelist safelist) {
        // With no base URI, relative URLs in the input are not made absolute before cleaning.
        return cleanHtml(bodyHtml, "", safelist);
    }

    /**
     * Cleans the body HTML against the safelist and returns the cleaned body HTML.
     * @param bodyHtml untrusted HTML body fragment
     * @param baseUri  base URI for resolving relative links
     * @param safelist allowed elements and attributes
     */
    public static String cleanHtml(String bodyHtml, String baseUri, Safelist safelist) {
        // Parsed as a body fragment, matching how isValid treats its input.
        Document dirtyDocument = parseHtml2(bodyHtml, baseUri);
        // Only the cleaned body's inner HTML is returned; head content is never part of the
        // result.
        return (new Cleaner(safelist)).clean(dirtyDocument).body().html();
    }

    /**
     * Cleans the body HTML against the safelist and returns the cleaned body HTML,
     * written with the given output settings.
     * @param bodyHtml untrusted HTML body fragment
     * @param baseUri  base URI for resolving relative links
     * @param safelist allowed elements and attributes
     * @param outputSettings output settings for the cleaned document
     */
    public static String cleanHtmlWithSettings(String bodyHtml, String baseUri, Safelist safelist, Document.OutputSettings outputSettings) {
        Document dirtyDocument = parseHtml2(bodyHtml, baseUri);
        Document clean = (new Cleaner(safelist)).clean(dirtyDocument);
        // Must come before html(): output settings only change how the result is written, not what
        // the cleaner keeps.
        clean.outputSettings(outputSettings);
        return clean.body().html();
    }

    /**
     * Returns the text of an HTML body fragment without its markup, whitespace normalised.
     */
    public static String stripHtml(String bodyHtml) {
        return parseHtml2(bodyHtml, "").body().text();
    }
}
