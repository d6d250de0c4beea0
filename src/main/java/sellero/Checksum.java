/*
 * Command-line hashing tool: the first argument names a digest algorithm, or ALL or * for every
 * available one, and the remaining arguments are targets. run chooses the MessageDigest,
 * processTargets hashes each target, and printDigest writes one lowercase hex line per result to
 * standard output. Files are printed with two spaces and their name after the hash, and in ALL
 * mode each line starts with the algorithm name. Arguments that are neither files nor directories
 * are hashed as their own text.
 */
package sellero;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.MessageDigestAlgorithms;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.codec.binary.Hex;

public class Checksum {
	public final String[] arguments;
	public final String algorithm;
	public final String[] files;

	/**
	 * Rejects null or empty args; when only the algorithm is given, files stays null, which makes
	 * processTargets read standard input instead.
	 */
	public Checksum(String[] args) {
		if (args == null) {
			throw new IllegalArgumentException("args");
		}
		if (args.length == 0) {
			throw new IllegalArgumentException(String.format("Usage: java %s [algorithm] [FILE|DIRECTORY|string] ...",
					Checksum.class.getName()));
		}
		arguments = args;
		algorithm = args[0];
		if (args.length > 1) {
			files = new String[args.length - 1];
			System.arraycopy(args, 1, files, 0, files.length);
		} else {
			files = null;
		}
	}

	/**
	 * Digests standard input when no targets were given, otherwise each file,
	 * the files of each directory, or the argument text itself.
	 */
	public final void processTargets(String prefix, MessageDigest digest) throws IOException {
		if (files == null) {
			printBytesDigest(prefix, DigestUtils.digest(digest, System.in));
		} else {
			for (String source : files) {
				File file = new File(source);
				if (file.isFile()) {
					printDigest(prefix, DigestUtils.digest(digest, file), source);
				} else if (file.isDirectory()) {
					// listFiles returns null when the directory cannot be read, so such a
					// directory produces no output.
					File[] dirFiles = file.listFiles();
					if (dirFiles != null) {
						processDirectory(prefix, digest, dirFiles);
					}
				} else {
					// The platform default charset decides the bytes, so the same text can hash
					// differently under different encodings.
					byte[] bytes = source.getBytes(Charset.defaultCharset());
					printBytesDigest(prefix, DigestUtils.digest(digest, bytes));
				}
			}
		}
	}

	public final void processDirectory(String prefix, MessageDigest digest, File[] dirFiles) throws IOException {
		for (File dirFile : dirFiles) {
			if (dirFile.isFile()) {
				// Subdirectories are skipped rather than descended into, and only the bare file
				// name is printed, not its path.
				printDigest(prefix, DigestUtils.digest(digest, dirFile), dirFile.getName());
			}
		}
	}

	public final void run() throws IOException {
		if (algorithm.equalsIgnoreCase("ALL") || algorithm.equals("*")) {
			String[] supportedAlgorithms = MessageDigestAlgorithms.values();
			processStrings(supportedAlgorithms);
		} else {
			// The two-argument getDigest returns the null default instead of throwing for an
			// unknown name. The retry upper-cases it, e.g. "sha-256" becomes "SHA-256", and that
			// single-argument call throws IllegalArgumentException if the name is still unknown.
			MessageDigest digest = DigestUtils.getDigest(algorithm, null);
			if (digest != null) {
				processTargets("", digest);
			} else {
				processTargets("", DigestUtils.getDigest(algorithm.toUpperCase(Locale.ROOT)));
			}
		}
	}

	/**
	 * Processes the targets once for each available algorithm name.
	 */
	public final void processStrings(String[] strings) throws IOException {
		for (String string : strings) {
			if (DigestUtils.isAvailable(string)) {
				// The prefix is the algorithm name plus a space, e.g. "MD5 ", so each output line
				// shows which digest produced it.
				processString(string + " ", string);
			}
		}
	}

	/**
	 * Gets the digest for the given algorithm name and processes the targets with it.
	 */
	public final void processString(String prefix, String string) throws IOException {
		MessageDigest du = DigestUtils.getDigest(string);
		processTargets(prefix, du);
	}

	public static void main(String[] args) throws IOException {
		new Checksum(args).run();
	}

	@Override
	public String toString() {
		return String.format("%s %s", super.toString(), Arrays.toString(arguments));
	}

	public final void printDigest(String prefix, byte[] bytes, String name) {
		// A null name, as used for standard input and text arguments, prints the hex alone with no
		// trailing separator.
		System.out.println(prefix + Hex.encodeHexString(bytes) + (name != null ? "  " + name : ""));
	}

	public final void printBytesDigest(String prefix, byte[] bytes) {
		printDigest(prefix, bytes, null);
	}

}
