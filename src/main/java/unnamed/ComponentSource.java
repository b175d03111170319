/*
 * Strategy for pulling the component list out of a registrar; GET_COMPONENTS is the default, which
 * just calls the registrar's own getComponents.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentSource {

    ComponentSource GET_COMPONENTS = ComponentRegistrar::getComponents;

    List<Component<?>> getComponents(ComponentRegistrar componentRegistrar);
}
