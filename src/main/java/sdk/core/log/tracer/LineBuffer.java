/*
 * Holds log lines in a concurrent queue and writes them out through a fixed char buffer, so a
 * Writer receives whole buffer-sized blocks and then one final partial block. The queue and
 * counter change only through direct field access or clear().
 */
package sdk.core.log.tracer;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class LineBuffer implements Iterable<String> {
    public ConcurrentLinkedQueue<String> lines = null;
    /**
     * clear() resets this counter; nothing else in this class touches it.
     */
    public AtomicInteger count = null;

    public LineBuffer() {
        this.lines = new ConcurrentLinkedQueue<>();
        this.count = new AtomicInteger(0);
    }

    public void clear() {
        this.lines.clear();
        this.count.set(0);
    }

    /**
     * Nothing is written when writer is null or flushBuffer is null or empty. Lines are joined
     * with no separator added, and the queue keeps its lines after a flush.
     */
    public void flushTo(Writer writer, char[] flushBuffer) throws IOException {
        if (writer != null) {
            if (flushBuffer != null) {
                if (flushBuffer.length != 0) {
                    int bufferSize = flushBuffer.length;
                    Iterator<String> iterator = this.iterator();
                    int remaining = bufferSize;

                    int index = 0;

                    while (iterator.hasNext()) {
                        String line = iterator.next();
                        int length = line.length();
                        int from = 0;

                        while (length > 0) {
                            // Worked example with a 4-char buffer and lines "abc", "de": "abc"
                            // fills 3, "d" fills the last slot and "abcd" is written, then "e" is
                            // left for the tail write.
                            int chunk = remaining > length ? length : remaining;
                            int to = from + chunk;
                            line.getChars(from, to, flushBuffer, index);
                            remaining -= chunk;
                            index += chunk;
                            length -= chunk;
                            // A full buffer is written whole, then the fill position and free
                            // count start over. A line longer than the buffer spans several passes
                            // of this loop.
                            if (remaining == 0) {
                                try {
                                    writer.write(flushBuffer, 0, bufferSize);
                                } catch (Exception e) {
                                }

                                remaining = bufferSize;
                                from = to;
                                index = 0;
                            } else {
                                from = to;
                            }
                        }
                    }

                    // Writes the chars left over after the last full block.
                    if (index > 0) {
                        try {
                            writer.write(flushBuffer, 0, index);
                        } catch (Exception e) {
                        }
                    }

                    // Flush runs even when a write above failed, because those exceptions are
                    // ignored.
                    try {
                        writer.flush();
                    } catch (Exception e) {
                    }

                }
            }
        }
    }

    @Override
    public Iterator<String> iterator() {
        return this.lines.iterator();
    }
}
