/*
 * Renders a translatable message: the text comes from I18n by key, and the given arguments are
 * substituted for its placeholders. refresh parses lazily. When I18n's last update time differs
 * from the stored one, it clears children2 and parses the translated text into text nodes and
 * argument components. If that parse fails, it falls back to the default text. getName and
 * iterator both call refresh first, so the parsed parts follow the current translation. Argument
 * components take this component's style as their parent, in the constructor and again in
 * setStyle.
 */
package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatComponent extends AbstractNode {
   /**
    * parse reads group 1 as an explicit argument position and group 2 as the conversion.
    */
   public static final Pattern placeholderPattern = Pattern.compile(StringTable3.strings[0x2691 & ~0x3c74]);
   /**
    * Guards the time check and the clearing of children2 in refresh.
    */
   private final Object lock = new Object();
   private final Object[] args;
   /**
    * -1 means never parsed; setStyle re-parents children2 only after a parse.
    */
   private long lastRefreshTime = -1L;
   private final String key;
   /**
    * Holds the parsed parts, kept apart from children, which holds the siblings.
    */
   List<TextComponent> children2 = Lists.newArrayList();

   public String getKey() {
      return this.key;
   }

   /**
    * Each loop step emits the text between position and the match as a TextNode under this style,
    * then the placeholder's replacement. Any text after the last match is emitted at the end.
    */
   protected void parse(String format) {
      Matcher matcher = placeholderPattern.matcher(format);
      int nextImplicitIndex = 0;
      int position = 0;

      try {
         int end;
         for (; matcher.find(position); position = end) {
            int start = matcher.start();
            end = matcher.end();
            if (start > position) {
               TextNode textBefore = new TextNode(format.substring(position, start));
               textBefore.getStyle().setParent(this.getStyle());
               this.children2.add(textBefore);
            }

            String conversion = matcher.group(2);
            String placeholder = format.substring(start, end);
            // One conversion and placeholder pair becomes a fixed literal rather than an argument.
            // Any conversion other than the accepted one throws FormatException naming the
            // placeholder.
            if (StringTable.strings[~0x17d8 & 0x477].equals(conversion) && StringTable3.strings[~0x7d82 & 0x627d].equals(placeholder)) {
               TextNode literal = new TextNode(StringTable.strings[0x627f & ~0x7fd8]);
               literal.getStyle().setParent(this.getStyle());
               this.children2.add(literal);
            } else {
               if (!ShaderStrings.strings[0x5f56 & 0x275].equals(conversion)) {
                  throw new FormatException(this, StringTable3.strings[0x4bff & ~0x7981] + placeholder + StringTableQ.strings[0x606a & 0x1478]);
               }

               // arguments are taken by explicit position when given, otherwise in order
               String explicitIndex = matcher.group(1);
               int argIndex;
               if (explicitIndex != null) {
                  // Explicit positions count from 1: a group of 2 selects args[1]. Implicit
                  // positions start at 0 and advance only on placeholders without one.
                  argIndex = Integer.parseInt(explicitIndex) - 1;
               } else {
                  argIndex = nextImplicitIndex;
                  nextImplicitIndex++;
               }

               // An index past the end of args is dropped without output.
               if (argIndex < this.args.length) {
                  this.children2.add(this.getArgument(argIndex));
               }
            }
         }

         if (position < format.length()) {
            TextNode textAfter = new TextNode(format.substring(position));
            textAfter.getStyle().setParent(this.getStyle());
            this.children2.add(textAfter);
         }

      } catch (IllegalFormatException formatError) {
         // Rewraps the error as FormatException, the type refresh catches.
         throw new FormatException(this, formatError);
      }
   }

   @Override
   public TextComponent setStyle(Style style) {
      // Re-parents TextComponent arguments to the new style. Parsed children are re-parented only
      // once lastRefreshTime shows a parse has happened.
      super.setStyle(style);
      for (Object arg : this.args) {
         if (arg instanceof TextComponent) {
            ((TextComponent)arg).getStyle().setParent(this.getStyle());
         }
      }

      if (this.lastRefreshTime > -1L) {
         for (TextComponent child : this.children2) {
            child.getStyle().setParent(style);
         }
      }

      return this;
   }

   /**
    * TextComponent arguments are used as they are. Any other value, null included, becomes a
    * TextNode of its string form, parented to this style.
    */
   private TextComponent getArgument(int index) {
      if (index >= this.args.length) {
         throw new FormatException(this, index);
      } else {
         Object arg = this.args[index];
         TextComponent component;
         if (arg instanceof TextComponent) {
            component = (TextComponent)arg;
         } else {
            component = new TextNode(arg == null ? StringTable.strings[0x259e & 0x1fa] : arg.toString());
            component.getStyle().setParent(this.getStyle());
         }

         return component;
      }
   }

   @Override
   public String toString() {
      return StringTable3.strings[~0x7d80 & 0xfff] + this.key + '\'' + StringTable3.strings[0xb80 & ~0x7d1e] + Arrays.toString(this.args) + ShaderStrings.strings[~0x7891 & 0x2b7f]
         + this.children
         + ShaderStrings.strings[0x536f & ~0x7c10]
         + this.getStyle()
         + '}';
   }

   @Override
   public String getName() {
      // Joins the names of the parsed parts only; siblings in children are left out.
      this.refresh();
      StringBuilder builder = new StringBuilder();
      Iterator iterator = this.children2.iterator();

      while (iterator.hasNext()) {
         TextComponent child = (TextComponent)iterator.next();
         builder.append(child.getName());
      }

      return builder.toString();
   }

   /**
    * Builds a new component with the same key. TextComponent arguments are copied through
    * getParent, which for this class returns a copy; other arguments are shared as they are. The
    * style is shallow-copied, and each sibling is added as its getParent result.
    */
   public FormatComponent copy() {
      Object[] copiedArgs = new Object[this.args.length];

      for (int index = 0; index < this.args.length; index++) {
         if (this.args[index] instanceof TextComponent) {
            copiedArgs[index] = ((TextComponent)this.args[index]).getParent();
         } else {
            copiedArgs[index] = this.args[index];
         }
      }

      FormatComponent result = new FormatComponent(this.key, copiedArgs);
      result.setStyle(this.getStyle().shallowCopy());
      Iterator iterator = this.getSiblings().iterator();

      while (iterator.hasNext()) {
         TextComponent sibling = (TextComponent)iterator.next();
         result.addSibling(sibling.getParent());
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Combines the superclass hash with key and args, the same fields equals compares.
      int hash = super.hashCode();
      hash = 31 * hash + this.key.hashCode();
      hash = 31 * hash + Arrays.hashCode(this.args);
      return hash;
   }

   /**
    * The time check and the clearing happen under lock. Parsing happens after that block, still
    * inside the method's monitor on this.
    */
   synchronized void refresh() {
      // re-parse only when the translations have changed since the last parse
      synchronized (this.lock) {
         long lastUpdate = I18n.getLastUpdate();
         // The same timestamp means children2 already matches the current translation.
         if (lastUpdate == this.lastRefreshTime) {
            return;
         }

         // Stored before parsing, so later calls skip parsing until I18n's time changes, even if
         // this parse throws.
         this.lastRefreshTime = lastUpdate;
         this.children2.clear();
      }

      try {
         this.parse(I18n.translate(this.key));
      } catch (FormatException primaryError) {
         // A failed parse may already have added parts, so they are cleared before the default
         // text is tried. If that also fails, the first error is rethrown.
         this.children2.clear();

         try {
            this.parse(I18n.getDefault(this.key));
         } catch (FormatException fallbackError) {
            throw primaryError;
         }
      }
   }

   public Object[] getArgs() {
      return this.args;
   }

   @Override
   public Iterator<TextComponent> iterator() {
      this.refresh();
      // Parsed parts come first, then siblings, each flattened.
      Iterator parsedParts = flatIterator(this.children2);
      Iterator siblings = flatIterator(this.children);
      return Iterators.concat(parsedParts, siblings);
   }

   @Override
   public TextComponent getParent() {
      return this.copy();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FormatComponent)) {
         return false;
      } else {
         FormatComponent that = (FormatComponent)other;
         if (!Arrays.equals(this.args, that.args)) {
            return false;
         } else {
            // Compares args first, then key, then the superclass state.
            return !this.key.equals(that.key) ? false : super.equals(other);
         }
      }
   }

   /**
    * args is stored without copying. TextComponent arguments get this style as parent, so they
    * inherit any value they leave unset.
    */
   public FormatComponent(String key, Object... args) {
      this.key = key;
      this.args = args;
      int count = args.length;

      for (int index = 0; index < count; index++) {
         Object arg = args[index];
         if (arg instanceof TextComponent) {
            ((TextComponent)arg).getStyle().setParent(this.getStyle());
         }
      }
   }
}
