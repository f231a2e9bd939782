/*
 * Boots the app the same way UniTestApp.start does, though without resetting the host first, and
 * then works through commands one at a time. Each command ends with a flush, so the tasks it
 * queued have settled before the tree is printed. A command that throws prints its message, and
 * the loop moves on to the next command without printing the tree.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost

/**
 * Starts the uni-app x app on the runtime stand-in: does the host's part (createApp, launch, open the
 * first route), prints the page tree, then runs the commands given as arguments (split at ";"), or
 * without arguments the lines of standard input, printing the tree after each:
 *   click <text>        fire onClick of the innermost node showing <text>
 *   tap <tag|class> [n] fire onClick of the n-th (from 0) node of that tag or class
 *   input <n> <text>    type <text> into the n-th input of the page
 *   wait <ms>           let <ms> of app time pass (timers fire)
 *   back                press the back button
 *   tree                print the tree again
 *   quit
 * Not a test: run it as a program (see README).
 */
object UniLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        uni.UNI4D2703A.main(GenUniApp())
        UniHost.flush()
        println(UniHost.dump())
        // Each argument may hold several commands separated by ";". Standard input ends at end of
        // file, when readLine gives null and the sequence stops.
        val commands = if (args.isNotEmpty()) args.asSequence().flatMap { it.split(";").asSequence() } else generateSequence { readLine() }
        for (command in commands) {
            val line = command.trim()
            if (line.isEmpty()) continue
            // The exit check comes before each command, so the loop stops only at the command
            // after the one that exited the app.
            if (line == "quit" || UniHost.exited) break
            println("> $line")
            try {
                run(line)
            } catch (e: Exception) {
                println("! ${e.message}")
                continue
            }
            println(UniHost.dump())
        }
    }

    private fun run(line: String) {
        val word = line.substringBefore(' ')
        // For "wait 500" the word is wait and the rest is "500". A bare "back" has no space, so
        // the rest is "".
        val rest = line.substringAfter(' ', "")
        when (word) {
            "click" -> UniHost.click(rest)
            "tap" -> {
                val parts = rest.split(' ')
                // The index defaults to 0. A non-numeric index throws NumberFormatException, which
                // main catches and prints.
                val node = UniHost.element(parts[0], parts.getOrNull(1)?.toInt() ?: 0) ?: throw IllegalArgumentException("no node ${parts[0]}")
                UniHost.fire(node, "onClick")
            }
            "input" -> {
                val index = rest.substringBefore(' ').toInt()
                val node = UniHost.element("input", index) ?: throw IllegalArgumentException("no input $index")
                // Everything after the index is typed, spaces included.
                UniHost.input(node, rest.substringAfter(' ', ""))
            }
            "wait" -> UniHost.advance(rest.toLong())
            "back" -> UniHost.backPress()
            "tree" -> {}
            else -> throw IllegalArgumentException("unknown command: $word")
        }
        UniHost.flush()
    }
}
