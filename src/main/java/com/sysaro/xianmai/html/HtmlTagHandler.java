/*
 * Lets a custom handler see tag attributes while Android's Html parses markup. On the first tag
 * Html cannot handle itself, handleTag swaps the parser's content handler for this object. From
 * then on, each start and end element goes to the custom handler first and reaches Html's handler
 * only if declined. Every other SAX event is forwarded unchanged.
 */
package com.sysaro.xianmai.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 让自定义标签处理器拿到标签属性：遇到第一个未知标签（如 &lt;html&gt;）时接管 XMLReader 的
 * ContentHandler，自定义处理器不处理的事件原样交回 Html 自己的处理器。
 */
public class HtmlTagHandler implements Html.TagHandler, ContentHandler {

    public interface TagHandler {
        /** 返回 true 表示该标签已处理，Html 不再处理 */
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    /**
     * Builds a new wrapper on each call, since the saved handler and output belong to a single
     * parse.
     */
    public static Spanned fromHtml(String source, Html.ImageGetter imageGetter, TagHandler tagHandler) {
        return Html.fromHtml(source, imageGetter, new HtmlTagHandler(tagHandler));
    }

    private final TagHandler handler;
    private ContentHandler orginalContentHandler;
    private Editable spannableStringBuilder;

    public HtmlTagHandler(TagHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Only the first call does any work. The tag that triggers it reaches neither handler, and
        // later tags arrive through startElement and endElement instead.
        if (orginalContentHandler == null) {
            orginalContentHandler = xmlReader.getContentHandler();
            // Kept for the rest of the parse because SAX callbacks carry no output buffer.
            spannableStringBuilder = output;
            xmlReader.setContentHandler(this);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // A declined tag is passed on with its original arguments, so Html applies its built-in
        // handling.
        if (!handler.handleTag(true, localName, spannableStringBuilder, atts)) {
            orginalContentHandler.startElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // End events carry no attributes, so the custom handler receives null here.
        if (!handler.handleTag(false, localName, spannableStringBuilder, null)) {
            orginalContentHandler.endElement(uri, localName, qName);
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        // The remaining callbacks forward unchanged, so text and document events still reach
        // Html's handler.
        orginalContentHandler.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        orginalContentHandler.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        orginalContentHandler.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        orginalContentHandler.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        orginalContentHandler.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        orginalContentHandler.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        orginalContentHandler.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        orginalContentHandler.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        orginalContentHandler.skippedEntity(name);
    }
}
