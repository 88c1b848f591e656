// Stand-in for the model library's mapper: value text to a value of the object's syntax and back.
package org.snmp4j.model.mapper;

public class VariableBindingMapper {

    /**
     * Returns the text as a value of the same kind as the current value: a number for integer
     * syntaxes (a NumberFormatException when it is none), otherwise the text itself.
     */
    public Object toValue(Object current, String text) {
        return current instanceof Number ? (Object) Long.valueOf(text.trim()) : text;
    }

    public String toText(Object value) {
        return String.valueOf(value);
    }
}
