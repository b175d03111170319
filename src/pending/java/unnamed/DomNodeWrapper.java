/*
 * Passes a DOM Node straight to XmlElementBase, whose constructor may throw
 * XPathExpressionException.
 */
package unnamed;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class DomNodeWrapper extends XmlElementBase {
   public DomNodeWrapper(Node node) throws XPathExpressionException {
      super((Node)node);
   }
}
