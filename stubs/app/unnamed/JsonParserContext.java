// Stand-in for the cache library's JsonParserContext (not served here): only named by ResponseParser.
package unnamed;

public interface JsonParserContext {
}
